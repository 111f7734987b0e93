/*
 * Holds the string keys for an item's image, description, file and version fields.
 */
package com.solrovex.mncpe.free.keys;

public class ItemKeys
{
    public static String imageKey = "image";
    public static String descriptionKey = "description";
    public static String fileKey = "file";
    public static String versionKey = "version";
}
