package com.cn.bravera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
    /**
     * 将流转换成字符串
     */
    public static String readStream(InputStream isstream) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len = -1;
        while((len = isstream.read(bytes)) != -1)
        {
            baos.write(bytes, 0, len);
        }
        // Closes the caller's stream once input ends; if read throws, it stays open.
        isstream.close();
        // Decodes with the platform default charset.
        String result =  baos.toString();
        baos.close();

        return result;
    }
}
