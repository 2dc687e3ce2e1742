package printer.bluetooth.device;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Bluetooth receipt printer library's command writer (not in any registry): raw
 * bytes, text lines and line feeds to the printer's output stream.
 */
public class PrinterCommands {
    private final OutputStream out;

    public PrinterCommands(OutputStream out) {
        this.out = out;
    }

    public void write(byte b) throws IOException {
        out.write(b);
        out.flush();
    }

    public void printText(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.write('\n');
        out.flush();
    }

    public void newLine() throws IOException {
        out.write('\n');
        out.flush();
    }
}
