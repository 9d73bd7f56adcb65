#!/bin/bash
# Links the app's resources with those of the AARs through Debian's aapt2 against its framework-res
# (API 29): writes target/app.apk, the R classes of the app and of each library package, the view
# binding classes of the layouts, and the test_config.properties that Robolectric reads.
# Arguments: src/main, the folder of the unpacked AARs, target.
set -e
main="$1"; aars="$2"; target="$3"
flat="$target/res-flat"; gen="$target/generated-sources/res"
mkdir -p "$flat/libs" "$gen"
packages=""
inputs=""
for lib in "$aars"/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    [ -f "$flat/libs/$name.zip" ] || aapt2 compile --dir "$lib/res" -o "$flat/libs/$name.zip"
    inputs="$inputs -R $flat/libs/$name.zip"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    packages="$packages:$package"
  fi
done
packages="$packages:com.teldelor.cardstack"  # the card stack module's R
rm -f "$flat/app.zip"
rm -rf "$flat/res"; cp -r "$main/res" "$flat/res"; python3 "$(dirname "$0")/bindings.py" strip "$flat/res/layout"
aapt2 compile --dir "$flat/res" -o "$flat/app.zip"
assets=""
[ -d "$main/assets" ] && assets="-A $main/assets"
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$main/AndroidManifest.xml" \
  -o "$target/app.apk" --auto-add-overlay --java "$gen" --extra-packages "${packages#:}" \
  --output-text-symbols "$target/R.txt" $assets $inputs -R "$flat/app.zip"
python3 "$(dirname "$0")/bindings.py" "$main/res" "$main/java/com/teldelor/demo/databinding" "$gen"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.apk
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.teldelor.demo
PROPS
