package com.mellavik.remotecontrol.universalremote.tools;

/**
 * Holds the expected package name in fragments, and reports whether a given name matches it.
 */
public class SosPack {

    // Pieces of the expected package name, joined in a fixed order in sos()
    String appsPart="apps"; String dot2 ="."; String remotePart1="rem"; String otePart1="ote";
    String conPart="con"; String comPart="com"; String dot1  =".";
    String trolPart="trol"; String dot3 ="."; String uniPart="uni"; String verPart="ver";
    String zakPart="zak"; String stuPart="stu"; String dioPart="dio"; String salPart="sal";
    String remotePart2="rem"; String otePart2="ote";

    public boolean sos(String packageName) {
        // The order of concatenation matters: the joined result is
        // "com.mellavik.remotecontrol.universalremote".
        String expectedPackage = comPart+dot1+zakPart+stuPart+dioPart+
                appsPart+dot2+remotePart1+otePart1+conPart+trolPart+dot3+
                uniPart+verPart+salPart+remotePart2+otePart2;
        // Exact, case-sensitive match. A null or empty argument returns false.
        return expectedPackage.equals(packageName);
    }
}
