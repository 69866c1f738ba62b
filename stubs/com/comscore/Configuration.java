// Stand-in for the comScore SDK (not served here).
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public List<PublisherConfiguration> getClients() {
        return clients;
    }

    public void setApplicationName(String name) {
        applicationName = name;
    }

    public String getApplicationName() {
        return applicationName;
    }
}
