/*
 * Takes its type, uuid and version once in the constructor; getUuid is its only accessor, and Gson
 * writes all three fields as keys.
 */
package com.dradevik.free.skins.mcpemaster.data.manifest;

import java.util.List;

/**
 * One module of a pack's manifest.json.
 */
public class Module {
    private String type;
    private String uuid;
    private List<Integer> version;

    public Module(String type, String uuid, List<Integer> version) {
        this.type = type;
        this.uuid = uuid;
        this.version = version;
    }

    public String getUuid() {
        return uuid;
    }
}
