// Stand-in for the quanovio framework's consumer configuration, set as bean properties in the Spring XML:
// id (consumer id), subject (topic) and tags (the one tag taken).
package com.quanovio.plugin.mq.proxy;

public class DefaultProxyMessageConfig {

    private String id;

    private String subject;

    private String tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
