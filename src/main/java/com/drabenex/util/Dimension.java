/*
 * Screen-size helpers. A generator reads the default values/dimens.xml and writes a scaled copy
 * into one resource folder per screen size. Two helpers convert between dp and px using the
 * display density. generate fills five texts side by side while reading, then passes each one to
 * writeFile, which recreates the folder and writes dimens.xml into it.
 */
package com.drabenex.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

//动态生成不同宽高比的dimens.xml文件
public class Dimension {

    private static void generate() {
        // This is a relative path, so it resolves against the process working directory and
        // expects to be run from the project root.
        File file = new File("./app/src/main/res/values/dimens.xml");
        BufferedReader reader = null;
        StringBuilder str480 = new StringBuilder();
        StringBuilder str720 = new StringBuilder();
        StringBuilder str1200 = new StringBuilder();
        StringBuilder str1080 = new StringBuilder();
        StringBuilder str1440 = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // The XML declaration is copied with no line break before it, so every output file
                // starts with it.
                if (tempString.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>")) {
                    str480.append(tempString);
                    str720.append(tempString);
                    str1200.append(tempString);
                    str1080.append(tempString);
                    str1440.append(tempString);
                } else {
                    // Every later line gets a "\r" before it. It also gets a "\n" unless it is the
                    // opening or closing resources tag.
                    str480.append("\r");//输出到文件时每行要添回车
                    str720.append("\r");
                    str1200.append("\r");
                    str1080.append("\r");
                    str1440.append("\r");
                    if (!tempString.contains("<resources>") && !tempString.contains("</resources>")) {
                        str480.append("\n");//输出到文件时每行要加换行
                        str720.append("\n");
                        str1200.append("\n");
                        str1080.append("\n");
                        str1440.append("\n");
                    }
                    if (tempString.contains("</dimen>")) {
                        // Example: for <dimen name="a">10dp</dimen>, head is <dimen name="a">,
                        // dimen is "10" and tail is "dp</dimen>". The unit is taken to be two
                        // characters and is kept in tail. Leading indentation stays in head.
                        String head = tempString.substring(0, tempString.indexOf(">") + 1);
                        String tail = tempString.substring(tempString.lastIndexOf("<") - 2);
                        String dimen = tempString.substring(tempString.indexOf(">") + 1, tempString.indexOf("</dimen>") - 2);
                        Double value = Double.parseDouble(dimen);
                        // Scale factors per folder: 0.75 for 480x800, 0.9 for 720x1280, 1.5 for
                        // 1200x1920, and 1.0 for the two others. The value is always written as a
                        // double, so 10dp becomes 7.5dp, 9.0dp, 15.0dp or 10.0dp.
                        str480.append(head).append(value * 0.75).append(tail);
                        str720.append(head).append(value * 0.9).append(tail);
                        str1200.append(head).append(value * 1.5).append(tail);
                        str1080.append(head).append(value * 1.0).append(tail);
                        str1440.append(head).append(value * 1.0).append(tail);
                    } else {
                        str480.append(tempString);
                        str720.append(tempString);
                        str1200.append(tempString);
                        str1080.append(tempString);
                        str1440.append(tempString);
                    }
                }
            }
            // If an exception skips this close, the finally block closes the reader.
            reader.close();

            String file480 = "app/src/main/res/values-480x800";
            String file720 = "app/src/main/res/values-720x1280";
            String file1200 = "app/src/main/res/values-1200x1920";
            String file1080 = "app/src/main/res/values-1080x1920";
            String file1440 = "app/src/main/res/values-1440x2560";
            writeFile(file480, str480.toString());
            writeFile(file720, str720.toString());
            writeFile(file1200, str1200.toString());
            writeFile(file1080, str1080.toString());
            writeFile(file1440, str1440.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes whatever is at the path, creates it again as a single directory level, and writes
     * text plus a line separator to dimens.xml inside it. IO errors are printed, not thrown.
     */
    public static void writeFile(String file, String text) {
        PrintWriter out = null;
        try {
            File fileDir = new File(file);
            if (fileDir.exists()) {
                fileDir.delete();
            }
            fileDir.mkdir();

            File file1 = new File(fileDir.getAbsolutePath(), "dimens.xml");
            out = new PrintWriter(new FileOutputStream(file1));
            out.println(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10.5dp at density 2.0 gives 21px.
        return Math.round(dp * density);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp; for example, 45px at density 2.0 gives 22.5, which rounds to
        // 23.
        return Math.round(px / scale);
    }

    public static void main(String[] args) {
    }

}
