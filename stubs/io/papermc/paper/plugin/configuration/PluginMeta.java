// Stand-in for Paper's PluginMeta: the values of a plug-in's plugin.yml.
package io.papermc.paper.plugin.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paper's PluginMeta is an interface; this stub is a class that reads the raw plugin.yml map
 * directly.
 */
public class PluginMeta {
    private final Map<?, ?> yaml;

    public PluginMeta(Map<?, ?> yaml) {
        this.yaml = yaml;
    }

    private String get(String key) {
        Object value = yaml.get(key);
        return value == null ? null : value.toString();
    }

    public String getName() {
        return get("name");
    }

    public String getMainClass() {
        return get("main");
    }

    public String getVersion() {
        return get("version");
    }

    public String getAPIVersion() {
        return get("api-version");
    }

    public String getWebsite() {
        return get("website");
    }

    public String getDescription() {
        return get("description");
    }

    /** "author" first, then the list "authors". */
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if(yaml.get("author") != null) authors.add(get("author"));
        if(yaml.get("authors") instanceof List<?> list) list.forEach(author -> authors.add(String.valueOf(author)));
        return authors;
    }
}
