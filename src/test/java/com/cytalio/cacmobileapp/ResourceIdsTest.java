/*
 * Checks that each resource id written in the checked-in R.java source still equals the one in the
 * R classes generated at build time, reading the source as text and each generated class by
 * reflection.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** The R that aapt2 generates keeps the resource ids of the first commit's R.java. */
public class ResourceIdsTest {

    @Test
    public void generatedIdsEqualTheFirstCommitOnes() throws Exception {
        String old = new String(Files.readAllBytes(Paths.get("src/main/java/com/cytalio/cacmobileapp/R.java")), "UTF-8");
        // Group 1 matches a nested class header and sets the current type; groups 2 and 3 match a
        // field's name and number within that type.
        Matcher m = Pattern.compile("static final class (\\w+)|public static int (\\w+) = (\\d+);").matcher(old);
        // Stays null until a class header is seen, so a field before any header looks up R$null,
        // which is not found and is skipped.
        String type = null;
        int compared = 0;
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
                continue;
            }
            Class<?> generated;
            try {
                // Types with no generated class are skipped, one field at a time.
                generated = Class.forName("com.cytalio.cacmobileapp.R$" + type);
            } catch (ClassNotFoundException noResourcesOfThatType) {
                continue;
            }
            try {
                // getInt(null) reads the static field, and the message names the type and field
                // that differ.
                assertEquals(type + "." + m.group(2), Integer.parseInt(m.group(3)), generated.getField(m.group(2)).getInt(null));
                compared++;
            } catch (NoSuchFieldException notInRes) {
                // a resource of the first commit that no code here uses
            }
        }
        // Requiring more than 100 comparisons stops the check from passing when the pattern
        // matches nothing or every field is skipped.
        assertTrue("compared " + compared, compared > 100);
    }
}
