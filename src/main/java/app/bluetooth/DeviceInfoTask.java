/*
 * Builds a multi-line device status text from a Hashtable of strings when a listener is set, after
 * casting that listener to CardTradeHandler. Each value is fetched by key, and the text grows one
 * labelled line at a time.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.util2.AppUtils;
import java.util.Hashtable;
import java.util.Objects;

public class DeviceInfoTask implements Runnable
{

	public final Hashtable info;
	public final AdapterController reader;

	public DeviceInfoTask(AdapterController reader, Hashtable info)
	{
		this.reader = reader;
		this.info = info;
	}

	public void run()
	{
		if (reader.listener != null)
		{
			// A listener of another type throws ClassCastException here, before any value is read.
			Objects.requireNonNull((CardTradeHandler) reader.listener);
			// A missing key gives an empty string, so no batteryLevel entry yields the line
			// "Battery Level: " with nothing after it; a present value that is not a String throws
			// ClassCastException.
			String track1Supported =
					info.get("isSupportedTrack1") == null ? "" : (String) info.get("isSupportedTrack1");
			String track2Supported =
					info.get("isSupportedTrack2") == null ? "" : (String) info.get("isSupportedTrack2");
			String track3Supported =
					info.get("isSupportedTrack3") == null ? "" : (String) info.get("isSupportedTrack3");
			String bootloaderVersion =
					info.get("bootloaderVersion") == null ? "" : (String) info.get("bootloaderVersion");
			String firmwareVersion =
					info.get("firmwareVersion") == null ? "" : (String) info.get("firmwareVersion");
			String usbConnected =
					info.get("isUsbConnected") == null ? "" : (String) info.get("isUsbConnected");
			String charging =
					info.get("isCharging") == null ? "" : (String) info.get("isCharging");
			String batteryLevel =
					info.get("batteryLevel") == null ? "" : (String) info.get("batteryLevel");
			String hardwareVersion =
					info.get("hardwareVersion") == null ? "" : (String) info.get("hardwareVersion");

			String messageText =
					"Bootloader Version:" + bootloaderVersion
							+ "\n";
			// Each step hands a StringBuilder of the text so far, a label, a value and a line
			// break to AppUtils.appendAndBuild and keeps the string it returns.
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"Firmware Version: ",
							firmwareVersion, "\n");
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"USB:", usbConnected, "\n");
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"Charge:", charging, "\n");
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"Battery Level: ", batteryLevel, "\n");
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"Hardware Version: ", hardwareVersion, "\n");
			messageText =
					AppUtils.appendAndBuild(
							new StringBuilder(String
							.valueOf(messageText)),
							"Track 1 Supported:", track1Supported, "\n");
			// The last line is appended directly with StringBuilder, in the same order of label,
			// value and line break.
			messageText =
					new StringBuilder(String
							.valueOf(messageText))
							.append("Track 2 Supported:").append(track2Supported).append("\n")
							.toString();
		}
	}
}
