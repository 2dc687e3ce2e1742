/*
 * Checks EmvSession's wire format against a Robolectric Bluetooth socket. sendMessage must write
 * exactly one framed command. Replies written into the socket's input must end up as hex strings
 * in payment.transactionFields, keyed by tag. framed and reply build the expected bytes, so the
 * test compares whole frames byte for byte.
 */
package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import app.payment.EmvSession;
import app.payment.PaymentApplication;
import in.agent.avnspay.app.AppTest;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.HexFormat;
import java.util.UUID;
import org.junit.Test;

/** One exchange with the EMV card reader over Bluetooth (Robolectric's socket shadow is the reader). */
public class CardReaderTest extends AppTest {

  /** The frame with its XOR check byte appended. */
  static byte[] framed(String hex) {
    // The appended 00 reserves the check byte, which then becomes the XOR of every byte before it:
    // framed("0102") gives 01 02 03.
    byte[] b = HexFormat.of().parseHex(hex + "00");
    for (int i = 0; i < b.length - 1; i++) b[b.length - 1] ^= b[i];
    return b;
  }

  /** A reply frame: transaction approved (E3) with the given tags, then the status word. */
  static byte[] reply(String tlv) {
    // Lengths are byte counts, half the number of hex digits. A 9-byte amount tag gives 09, and
    // the payload of E3, 09, the 9 tag bytes and 9000 comes to 13 bytes, written as 0D.
    String payload = "E3" + String.format("%02X", tlv.length() / 2) + tlv + "9000";
    return framed("0100" + String.format("%02X", payload.length() / 2) + payload);
  }

  @Test
  public void commandGoesOutAsTlvFrameAndReplyTagsArePassedOn() throws Exception {
    BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")
        .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    socket.connect();
    PaymentApplication payment = new PaymentApplication();
    EmvSession session = new EmvSession(payment, socket.getInputStream(), socket.getOutputStream());
    session.initTags();

    // Command: "0100", payload length, sequence/terminal/command/clear, text length and text, check byte.
    session.sendMessage("INSERT CARD");
    // 20 bytes in all: 2 header, 1 length, 16 payload (4 fixed bytes, 0B for the 11 text bytes,
    // then the text) and 1 check.
    byte[] sent = new byte[20];
    new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(sent);
    assertArrayEquals(framed("0100100101D2000B" + HexFormat.of().formatHex("INSERT CARD".getBytes())), sent);

    // Reply: transaction approved (E3) with the amount (9F02) and card holder (5F20), then the status word.
    shadowOf(socket).getInputStreamFeeder().write(reply("9F0206000000050000" + "5F2004" + HexFormat.of().formatHex("RAVI".getBytes())));
    // Waits until the last tag appears before reading the others.
    await(() -> payment.transactionFields.containsKey("5F20"));
    assertEquals("000000050000", payment.transactionFields.get("9F02"));
    assertEquals("RAVI", new String(HexFormat.of().parseHex(payment.transactionFields.get("5F20"))));
    // Nothing may stay buffered once the single reply has been consumed.
    assertTrue(session.pending.isEmpty());

    // Two replies that arrive in one read: the second is read on a later poll, not dropped.
    ByteArrayOutputStream both = new ByteArrayOutputStream();
    both.write(reply("9F0206000000070000"));
    both.write(reply("5F2004" + HexFormat.of().formatHex("ASHA".getBytes())));
    shadowOf(socket).getInputStreamFeeder().write(both.toByteArray());
    // Both frames must be applied in turn; ASHA replacing RAVI shows the second frame was not
    // dropped. getOrDefault covers a poll before any 5F20 exists.
    await(() -> "ASHA".equals(new String(HexFormat.of().parseHex(payment.transactionFields.getOrDefault("5F20", "")))));
    session.close();
  }
}
