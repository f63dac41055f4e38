package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RenderInfraTest {

    @Test
    public void j5DecodesBase64() {
        assertArrayEquals(new byte[] {0x41}, Base64Decoder.decode("QQ=="));
        assertArrayEquals("Man!".getBytes(), Base64Decoder.decode("TWFu IQ=="));
    }

    @Test
    public void j5RejectsMalformedInput() {
        assertNull(Base64Decoder.decode(null));
        assertNull(Base64Decoder.decode("QQ="));
        assertNull(Base64Decoder.decode("Q!=="));
        assertNull(Base64Decoder.decode("QR=="));
        assertNull(Base64Decoder.decode("QQ\u00e9="));
    }
}
