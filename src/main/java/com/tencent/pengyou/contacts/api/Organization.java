/*
 * Plain holder of a contact's company name and job title; both start null and are set separately,
 * with no checks on either value.
 */
package com.tencent.pengyou.contacts.api;

/**
 * A contact's company and job title.
 */
public class Organization {
    private String organization;
    private String title;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
