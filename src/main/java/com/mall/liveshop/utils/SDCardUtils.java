package com.mall.liveshop.utils;

import com.mall.liveshop.app.app;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDCardUtils {

    // 写入应用外部存储目录
    public static void writeTextFile(String text, String fileName) {
        File file = new File(app.getContext().getExternalFilesDir(null), fileName);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
