/*
 * Runs byte arrays through DesUtil.crypt in 8-byte blocks, using subkeys that
 * DesUtil.generateSubKeys builds once from a hex key string. The constructor fills keyBytes and
 * subKeys, and process reuses subKeys on every call, passing the caller's mode straight through.
 */
package app.payment;

/**
 * Processes data in 8-byte blocks with a hex-encoded key.
 */
public class DesCipher {
    public byte[][] subKeys;
    public byte[] keyBytes;

    public DesCipher(String key) {
        byte[] keyBytes = null;

        try {
            // Every two hex characters become one byte, so "0A1B" gives {0x0A, 0x1B}; a key
            // shorter than two characters leaves keyBytes null.
            if ((key != null) && (key.length() >= 2)) {
                keyBytes = new byte[(key.length() / 2)];
                for (int i = 0; i < key.length(); i += 2) {
                    keyBytes[(i / 2)] = (byte) Integer.parseInt(key
                            .substring(i, i + 2), 0x10);
                }
            }
            this.keyBytes = keyBytes;
            this.subKeys = DesUtil.generateSubKeys(keyBytes);
        } catch (Exception ignored) {
        }
    }

    public byte[] process(byte[] data, String mode) {
        byte[] encryptedData = new byte[0];
        try {
            int dataLen = data.length;
            int blocks = (dataLen / 8);
            int extraBytes = (dataLen % 8);

            if (extraBytes != 0) {
                blocks++;
            }

            // Output length rounds up to whole blocks: 13 input bytes give 2 blocks and 16 output
            // bytes, and the last block's final 3 input bytes are the zeros of the fresh block
            // array.
            encryptedData = new byte[(blocks * 8)];
            int i = 0;
            int processed = 0;
            while (processed < dataLen) {
                byte[] block = new byte[8];
                if (processed + 8 > dataLen) {
                    System.arraycopy(data, processed, block, 0, dataLen
                            - processed);
                } else {
                    System.arraycopy(data, processed, block, 0, 8);
                }
                byte[] encBlock = DesUtil.crypt(block, this.subKeys, mode);

                // i runs on across blocks as the write position in the output, while j walks the 8
                // bytes of this block.
                for (int j = 0; j < 8; i++) {
                    encryptedData[i] = encBlock[j];
                    j++;
                }

                processed += 8;
            }
        } catch (NullPointerException npe) {
            // Null data, or anything else raising NullPointerException, yields null instead of an
            // array.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
