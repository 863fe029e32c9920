/*
 * Set once in the constructor with no accessors; Gson writes version as a JSON array, such as
 * [1,0,0].
 */
package com.dradevik.free.skins.mcpemaster.data.manifest;

import java.util.List;

/**
 * The header of a pack's manifest.json.
 */
public class Header {
    private String name;
    private String uuid;
    private List<Integer> version;

    public Header(String name, String uuid, List<Integer> version) {
        this.name = name;
        this.uuid = uuid;
        this.version = version;
    }
}
