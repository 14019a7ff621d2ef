/*
 * Supplies the header byte values a protocol answers to and its label.
 */
package app.protocol;

public interface ProtocolInfo {

    int[] getHeaders();

    String getHeaderText();
}
