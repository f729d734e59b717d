// Stand-in for Forge's Event: something that happened, which a listener may cancel.
package net.minecraftforge.eventbus.api;

public abstract class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled here; Forge throws for an event that is not cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
