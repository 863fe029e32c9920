package com.dradevik.free.skins.mcpemaster.utils;

import java.util.ArrayList;

/**
 * State shared by the screens: the favorite skin names and the storage folder that
 * MainActivity.createFolderIfNotExits sets.
 */
public class Common {
    public static ArrayList<String> listFavorite = new ArrayList<>();
    public static String folderPath;
}
