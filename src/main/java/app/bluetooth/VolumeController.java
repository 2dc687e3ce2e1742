/*
 * Sets the media stream volume to a level in tenths of the stream maximum, picked from
 * volumeOverride when set or else from the device brand and model. The tenth-based level scales
 * the same setting to devices with different volume ranges. Nothing happens until context has been
 * assigned.
 */
package app.bluetooth;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
    媒体音量控制
*/
public class VolumeController {
    /**
     * Brand and model are read once, when the class loads.
     */
    public static String model = Build.MODEL;
    public static String brand = Build.BRAND;

    /**
     * Must be set before adjustVolume, which returns false while it is null.
     */
    public static Context context = null;
    /**
     * A non-empty value is parsed as the level in tenths and bypasses the brand and model checks;
     * a non-numeric value throws NumberFormatException.
     */
    public static String volumeOverride = "";

    public static String extraE = "";
    public static String extraF = "";
    public static String extraG = "";
    public static String extraH = "";
    public static String extraI = "";
    public static String extraJ = "";
    public static String extraK = "";
    public static String extraL = "";

    public static boolean enabled = true;
    /**
     * Returns true whenever context is set, whether or not the volume changed.
     */
    public static boolean adjustVolume() {

        if(context == null) return false;

        AudioManager amanager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int newVolume = 8;

        if (!"".equals(volumeOverride) && volumeOverride != null) {

            newVolume = Integer.parseInt(volumeOverride);

        } else {

            // The level 6 survives only where a branch sets nothing: one brand's unlisted models
            // and one model's empty case in another branch; the final else gives every unmatched
            // brand 10.
            newVolume = 6;

            // Brand checks ignore case by upper- or lower-casing the brand; model checks are exact
            // matches.
            if (brand.toUpperCase().equals("MOTO") || brand.toUpperCase().equals("MOTO_RTEU") || brand.toLowerCase().equals("motorola")) {
                newVolume = 4;
            }
            else if (brand.toLowerCase().equals("google")) {
                newVolume = 8;
            }
            else if (brand.toLowerCase().equals("samsung")) {
                if (model.equals("OMAP_SS")) {

                } else if (model.equals("GT-N7000")) {
                    newVolume = 8;
                } else if (model.equals("GT-N7100") || model.equals("GT-S5570") || model.equals("SM-N9008")) {
                    newVolume = 10;
                } else if (model.equals("SM-N9109W")) {
                    newVolume = 8;
                } else {
                    newVolume = 9;
                }
            }
            else if (brand.toUpperCase().equals("ZTE")) {
                if (model.equals("ZTE U970")||model.equals("ZTE U930")) {
                    newVolume = 4;
                }
            }
            else if (brand.toUpperCase().equals("LENOVO")) {
                if (model.equals("Lenovo A366t")) {
                    newVolume = 10;
                } else if (model.equals("Lenovo A66t")) {
                    newVolume = 8;
                } else {
                    newVolume = 9;
                }
            }
            else if (brand.toLowerCase().equals("coolpad")) {
                if (model.equals("Coolpad W706")) {
                    newVolume = 8;
                } else {
                    newVolume = 10;
                }
            }
            else if (brand.toLowerCase().equals("alps")) {
                newVolume = 8;
            }
            else if (brand.toLowerCase().equals("xiaomi")) {
                if (model.startsWith("MI 1S")) {
                    newVolume = 8;
                } else {
                    newVolume = 8;
                }
            }
            else if (brand.toLowerCase().equals("lge")) {
                newVolume = 10;
            }
            else if(brand.toLowerCase().equals("huawei")) {
                if(model.equals("PE-TL20")){
                    newVolume = 9;
                }else{
                    newVolume = 10;
                }

            }
            else
                if(brand.toLowerCase().equals("honor")){
                    if(model.equals("Che1-CL20"))
                        newVolume = 8;
                    else
                        newVolume = 10;
                }else
                    newVolume = 10;
            // These model checks run after the brand chain and override whatever level it chose.
            if(model.equals("U9200"))
                newVolume = 8;
            else if(model.equals("LG-P970"))
                newVolume = 10;
            else if (model.equals("HUAWEI T8600"))
                newVolume = 4;
            else if (model.equals("C8500"))
                newVolume = 8;
            else if(model.equals("MT887"))
                newVolume = 4;
        }

        // Example: with a maximum of 15 and level 6, 15 * 6 / 10 gives 9; integer division rounds
        // down.
        int targetVolume = (maxVolume * newVolume) / 10;

        // The volume is written only when it differs from the current one, and FLAG_PLAY_SOUND
        // asks the system to play its feedback sound on the change.
        if (targetVolume != amanager.getStreamVolume(AudioManager.STREAM_MUSIC))
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                    AudioManager.FLAG_PLAY_SOUND);

        return true;
    }
    public static byte[][] commandTable = {
            {0x09,0x01,0x12,0x01,0x00,0x7F,0x20,0x02,0x09,0x10},
            {0x09,0x01,0x12,0x01,0x00,0x03,0x03,0x02,0x09,0x10},
            {0x09,0x01,0x12,0x01,0x01,0x7F,0x7F,0x02,0x09,0x10},
            {0x12,0x01,0x24,0x01,0x00,0x7F,0x7F,0x04,0x12,0x20}};
}
