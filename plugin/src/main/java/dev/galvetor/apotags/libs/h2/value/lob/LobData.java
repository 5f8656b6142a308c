package dev.galvetor.apotags.libs.h2.value.lob;

import dev.galvetor.apotags.libs.h2.store.DataHandler;
import dev.galvetor.apotags.libs.h2.value.ValueLob;

import java.io.InputStream;

/**
 * The base class for LOB data.
 */
public abstract class LobData {

    LobData() {
        // package private to prevent other packages to extend this class
    }

    /**
     * Get a stream to read the data from.
     *
     * @param pos the read position
     * @return input stream
     */
    public abstract InputStream getInputStream(long pos);

    /**
     * Get the data handler for this lob data.
     *
     * @return null
     */
    public DataHandler getDataHandler() {
        // Lob data has no data handler unless a subclass overrides this.
        return null;
    }

    /**
     * Check whether this is a linked lob.
     *
     * @return false always
     */
    public boolean isLinkedToTable() {
        // Only a subclass that overrides this reports itself as linked to a table.
        return false;
    }

    /**
     * Remove the data.
     *
     * @param holder lobValue that is held in
     */
    public void remove(ValueLob holder) {
    }

    /**
     * Get the approximate memory usage in bytes.
     *
     * @return memory usage in bytes
     */
    public int getMemory() {
        // This fixed estimate applies to every subclass that does not override it.
        return 140;
    }

}
