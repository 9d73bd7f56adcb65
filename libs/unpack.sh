#!/bin/bash
# Opens each AAR that Maven copied into $1/aar-files: its res/, manifest and classes go to
# $1/aar/<groupId>.<artifactId>/, and all the classes are merged into $1/aar-classes.jar.
set -e
target="$1"
rm -rf "$target/aar" "$target/aar-merged"
mkdir -p "$target/aar" "$target/aar-merged"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$target/aar/$name" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for j in "$target/aar/$name/classes.jar" "$target/aar/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -n "$j" -d "$target/aar-merged" -x 'META-INF/MANIFEST.MF'
  done
done
rm -f "$target/aar-classes.jar"
(cd "$target/aar-merged" && jar cf "$target/aar-classes.jar" .)
# core's styleable ColorStateListItem names android:lStar, an attribute of API 31 that Debian's
# framework-res (API 29) lacks; it becomes a plain attribute under the same R field name.
sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' \
  "$target/aar/androidx.core.core/res/values/values.xml"
