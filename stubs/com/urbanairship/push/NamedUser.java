// Stand-in for Urban Airship's NamedUser (push SDK, not served by Maven Central): holds the id it is given.
package com.urbanairship.push;

public class NamedUser {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
