/*
 * Holds the string keys for category fields: id, name, image, thumbnail, menus and disable.
 */
package com.solrovex.mncpe.free.keys;

public class CategoryKeys
{
    public static String idKey = "id";
    public static String nameKey = "name";
    public static String imageKey = "image";
    public static String thumbnailKey = "thumbnail";
    public static String menusKey = "menus";
    public static String disableKey = "disable";
}
