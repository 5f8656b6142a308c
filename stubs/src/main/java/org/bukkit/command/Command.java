// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
