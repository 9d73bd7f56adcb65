/*
 * Holds fixed build flags and the package name, plus a static decoder that rebuilds a string from
 * its last character backward, flipping the bits of each character with one of two keys chosen by
 * its position.
 */
package net.pelvevik.android.background;

final public class BuildConstants {
    

    final static public boolean debug = false; 
    


    final static public String packageName = "net.pelvevik.android.background";
    


    final static public String buildType = "release";
    

    // Decodes a string whose characters were XOR-ed with two alternating keys
    final static public String decode(Object encodedObject) {
        String encoded = (String) encodedObject;
        int i = encoded.length();
        char[] chars = new char[i];
        int index = i - 1;
        // Handles two characters per pass: the last index uses 0x22 and the one before it 0x53.
        // For length 3, indexes 2 and 0 use 0x22 and index 1 uses 0x53, and the loop exits at the
        // break. Even lengths exit through the loop test instead.
        while (index >= 0) {
            chars[index] = (char)(encoded.charAt(index) ^ 0x22);
            i = index - 1;
            if (i < 0)
                break;
            chars[i] = (char)(encoded.charAt(i) ^ 0x53);
            index -= 2;
        }
        return new String(chars);
    }
}
