/*
 * Stores a contact's name and phone. It derives a first and a last name by splitting the trimmed
 * name at its first space.
 */
package com.dji.store.basic.ladder.model;

/** A contact picked from the phone's contacts: its name, split into first and last, and its phone. */
public class ContactPersonModel {
    private final String fullName;
    private final String phoneNumber;

    public ContactPersonModel(String fullName, String phoneNumber) {
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstName() {
        if (fullName == null) {
            return null;
        }
        // Example: "  Ana Maria Lopez " gives first "Ana" and last "Maria Lopez". Only a space
        // splits the name; a name with no space is all first name, with a null last name.
        int space = fullName.trim().indexOf(' ');
        return space < 0 ? fullName.trim() : fullName.trim().substring(0, space);
    }

    public String getLastName() {
        if (fullName == null) {
            return null;
        }
        int space = fullName.trim().indexOf(' ');
        return space < 0 ? null : fullName.trim().substring(space + 1).trim();
    }
}
