// Stand-in for the comScore SDK (not served here).
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class PublisherConfiguration {
    private final String publisherId;
    private final Map<String, String> persistentLabels;
    private final boolean vce;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        persistentLabels = builder.persistentLabels;
        vce = builder.vce;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public Map<String, String> getPersistentLabels() {
        return persistentLabels;
    }

    public boolean isVce() {
        return vce;
    }

    public static class Builder {
        private String publisherId;
        private Map<String, String> persistentLabels = new HashMap<>();
        private boolean vce = true;

        public Builder publisherId(String id) {
            publisherId = id;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            persistentLabels = new HashMap<>(labels);
            return this;
        }

        public Builder vce(boolean enabled) {
            vce = enabled;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
