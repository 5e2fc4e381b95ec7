/*
 * Holds one live program's name, description, logo, list logo, sponsor, and start and end times.
 * All text fields start as empty strings and both times start as the object's creation moment, so
 * a value left unset is not null. The setters store each value as given.
 */
package com.ixsavel.radio.dto;

import java.util.Date;

public class LiveProgram {

    private String programName = "";
    private String programDescription = "";
    private String programLogo = "";
    /**
     * Each new Date() captures the creation time, so start and end are equal until set.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();
    private String listProgramLogo = "";
    private String sponsoredBy = "";

    public void setProgramName(String name) {
        programName = name;
    }

    public void setProgramDescription(String description) {
        programDescription = description;
    }

    public void setProgramLogo(String logo) {
        programLogo = logo;
    }

    /**
     * Stored apart from programLogo, so the list view and the program view can use different
     * logos.
     */
    public void setListProgramLogo(String logo) {
        listProgramLogo = logo;
    }

    public void setStartTime(Date date) {
        startTime = date;
    }

    public void setEndTime(Date date) {
        endTime = date;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public String getListProgramLogo() {
        return listProgramLogo;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setSponsoredBy(String sponsoredBy) { this.sponsoredBy = sponsoredBy; }

    public String getSponsoredBy() { return sponsoredBy; }
}
