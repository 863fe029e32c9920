/*
 * Filled through setters and then serialized by Gson. formatVersion is a primitive, so it is
 * always written, as 0 if never set, while an unset header or modules list stays null and is left
 * out.
 */
package com.dradevik.free.skins.mcpemaster.data.manifest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The content of a pack's manifest.json.
 */
public class ManifestModel {
    @SerializedName("format_version")
    private int formatVersion;
    private Header header;
    private List<Module> modules;

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
