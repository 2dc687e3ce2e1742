package standin;

import android.content.Intent;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the fingerprint scanner's RD service app (the device and its UIDAI registered
 * device service, reached by the app only through the implicit Intents
 * "in.gov.uidai.rdservice.fp.INFO" and "in.gov.uidai.rdservice.fp.CAPTURE"). Not the real
 * device: the run or test hands the app the answer this class builds as the activity result.
 * INFO answers RD_SERVICE_INFO + DEVICE_INFO; CAPTURE answers PID_DATA built from the request's
 * PID_OPTIONS (count and type of fingers, format), with errCode 0 when a finger was placed and 700
 * (capture timed out) when not.
 */
public final class RdServiceDevice {
  /** Whether a finger is on the scanner when the capture runs. */
  public boolean fingerPlaced = true;
  /** Whether the device is plugged in (INFO then answers DNC). */
  public boolean connected = true;

  /** The answer to the INFO request. */
  public Intent info(Intent request) {
    if (!"in.gov.uidai.rdservice.fp.INFO".equals(request.getAction())) {
      throw new IllegalArgumentException("not an RD service INFO request: " + request.getAction());
    }
    Intent answer = new Intent();
    if (!connected) {
      answer.putExtra("DNC", "Device not connected");
      return answer;
    }
    answer.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Stand-in RD service\">"
        + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/>"
        + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/></RDService>");
    answer.putExtra("DEVICE_INFO", deviceInfo());
    return answer;
  }

  /** The answer to the CAPTURE request, built from its PID_OPTIONS. */
  public Intent capture(Intent request) {
    if (!"in.gov.uidai.rdservice.fp.CAPTURE".equals(request.getAction())) {
      throw new IllegalArgumentException("not an RD service CAPTURE request: " + request.getAction());
    }
    String options = request.getStringExtra("PID_OPTIONS");
    if (options == null || !options.contains("<PidOptions")) {
      return new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\"/></PidData>");
    }
    String fCount = attr(options, "fCount", "1");
    String fType = attr(options, "fType", "0");
    String format = attr(options, "format", "0");
    if (!fingerPlaced) {
      return new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\" fCount=\""
          + fCount + "\" fType=\"" + fType + "\"/>" + deviceInfo() + "</PidData>");
    }
    // The Pid block is only Base64 of plain XML with a millisecond timestamp, Skey is Base64 of a
    // fixed text, and Hmac is the hex of a String hash. A real UIDAI RD service instead encrypts
    // the Pid with a fresh session key, encrypts that key for UIDAI, and puts an encrypted SHA-256
    // digest in Hmac.
    String pid = "<Pid ts=\"" + System.currentTimeMillis() + "\" ver=\"2.0\"><Bios><Bio type=\"FMR\" posh=\"UNKNOWN\">"
        + Integer.toHexString(options.hashCode()) + "</Bio></Bios></Pid>";
    String data = Base64.getEncoder().encodeToString(pid.getBytes(StandardCharsets.UTF_8));
    String pidData = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
        + "\" nmPoints=\"34\" qScore=\"76\"/>" + deviceInfo()
        + "<Skey ci=\"20301231\">" + Base64.getEncoder().encodeToString("session-key".getBytes(StandardCharsets.UTF_8))
        + "</Skey><Hmac>" + Integer.toHexString(data.hashCode()) + "</Hmac><Data type=\""
        + ("1".equals(format) ? "P" : "X") + "\">" + data + "</Data></PidData>";
    return new Intent().putExtra("PID_DATA", pidData);
  }

  private static String deviceInfo() {
    return "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RDS.001\" rdsVer=\"1.0.0\" dc=\"standin-dc-0001\""
        + " mi=\"STANDIN-FP1\" mc=\"standin-mc\"/>";
  }

  private static String attr(String xml, String name, String fallback) {
    Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
    return m.find() ? m.group(1) : fallback;
  }
}
