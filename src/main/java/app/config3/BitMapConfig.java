/*
 * Mutable holder for two boolean flags, sendToDcc and sendToAI, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves both false.
 */
package app.config3;

public class BitMapConfig {
    private boolean sendToDcc;
    private boolean sendToAI;

    public boolean getSendToDcc() {
        return sendToDcc;
    }

    public boolean getSendToAI() {
        return sendToAI;
    }

    public void setSendToAI(boolean sendToAI) {
        this.sendToAI = sendToAI;
    }

    public void setSendToDcc(boolean sendToDcc) {
        this.sendToDcc = sendToDcc;
    }

    @Override
    public String toString() {
        // Renders both flags for logging, for example BitMapConfig{sendToDcc=true,
        // sendToAI=false}.
        return "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                '}';
    }

    public BitMapConfig(boolean sendToDcc, boolean sendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
    }

    public BitMapConfig() {
    }
}
