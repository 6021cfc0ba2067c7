/*
 * Static helpers that copy files out of the app's assets, open asset streams and descriptors, save
 * a stream to a path, report free external storage, read a size from a zip header, reverse the
 * byte order of an int and build a native library path. The methods are mostly independent. Their
 * shared state is mContext, which init and the asset getters store and getSdcardAvailableSize
 * later reads for formatting, and canShowLog, which gates showLog. Most failures are caught and
 * printed and come back as false or null, while getZipFileUncompressSize declares and rethrows its
 * exception.
 */
package com.google.copyassetsutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String TAG = "FileUtils_xyz";
    /**
     * Holds the last context passed to init, getAssetFileDescriptor, getAssetsBeCopyDataSize or
     * getAssetsFileInputStream, and is null until one of them runs.
     */
    private static Context mContext = null;

    /**
     * Gates showLog only; copyFilesFassets logs through Log directly whatever this holds.
     */
    public static boolean canShowLog = true;

    /**
     * Evaluated once when the class loads, so it keeps that path for the life of the process.
     */
    public static String sdCardPath = Environment.getExternalStorageDirectory() //获取根目录
            .getAbsolutePath(); // 获取到主内存路径

    /**
     * Copies an asset file or folder tree to newPath and returns false if any exception reaches
     * this level or any child fails to copy. An empty list is treated as a file, so a missing
     * asset path fails in open and returns false.
     */
    public static boolean copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            Log.e(TAG, "src path : " + oldPath);
            Log.e(TAG, "dst path : " + newPath);
            String[] fileNames = context.getAssets().list(oldPath);
            boolean copied = true;
            if (fileNames.length > 0) {//如果是目录
                // Folders are created before their children are copied, so each child file finds
                // its parent folder in place.
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // The &= keeps the loop going after a child fails, so every remaining sibling
                    // is still tried and the result is false if any one of them failed.
                    copied &= copyFilesFassets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                }
            } else {//如果是文件
                // When the top-level path is a file, the parent of newPath must already exist,
                // otherwise FileOutputStream throws and the method returns false.
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                // Copies in 1 KB chunks; read returns -1 only at the end of the asset.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    fos.flush();//刷新缓冲区
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
            // For a single file this is still true, since reaching here means every write
            // succeeded.
            return copied;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean exist_file(String path){
        File file = new File(path);
        return file.exists();
    }

    /**
     * Stores the context for later logging and returns null instead of throwing when the asset
     * cannot be opened, so callers must check for null.
     */
    public static AssetFileDescriptor getAssetFileDescriptor(Context context, String fileName) {
        mContext = context;
        try {
            return context.getAssets().openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取资源文件的拷贝大小，目前总是返回 0
     *
     * @param context  安卓上下文
     * @param fileName 安卓的assets文件夹中的文件名字
     * @return 0
     */
    public static long getAssetsBeCopyDataSize(Context context, String fileName) {
        mContext = context;

        getAssetsFileInputStream(context, fileName);
        fileName.endsWith(".save");
        return 0;
    }

    /**
     * Same null-on-failure contract as getAssetFileDescriptor, and the caller owns the returned
     * stream and must close it.
     */
    public static InputStream getAssetsFileInputStream(Context context, String fileName) {
        mContext = context;
        try {
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Computes free bytes on external storage as block size times available blocks, and logs the
     * figure formatted through mContext, so init or an asset getter should have run first.
     */
    public static long getSdcardAvailableSize() {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long sdcardAvailableSize = 0;
        if (Build.VERSION.SDK_INT > 18) {
            // 获取每个Block的大小（字节byte）
            long blockSize = statFs.getBlockSizeLong();
            // 可使用的Block数量（被读写）
            long availableBlocks = statFs.getAvailableBlocksLong();
            sdcardAvailableSize = blockSize * availableBlocks;
        } else {
            // blockSize is a long, so the product is computed in long; for example 4096 bytes
            // times 1,000,000 blocks is 4,096,000,000, which would overflow an int.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            sdcardAvailableSize = blockSize * availableBlocks;
        }

        showLog(TAG, "Sdcard 剩余空间 : " + Formatter.formatFileSize(mContext, sdcardAvailableSize));

        return sdcardAvailableSize;
    }

    /* 反转 int 的四个字节 */
    public static int yiwei(int num) {
        // Each pass shifts the result left one byte and appends the lowest byte of num, so
        // 0x11223344 builds 0x44, 0x4433, 0x443322 and then 0x44332211. A negative num works the
        // same way because only its four original bytes are ever taken.
        int tmp = 0;
        for (int i = 0; i < 4; i++) {
            tmp <<= 8;
            tmp += (num & 0xFF);
            num >>= 8;
        }
        return tmp;
    }

    /*
     * 从 zip 文件头中读取大小字段
     */
    public static long getZipFileUncompressSize(InputStream inputStream) throws Exception {
        // Reads from the stream's current position, so the stream must sit at the start of a local
        // file header. On success the stream is left open, 26 bytes in, for the caller to close.
        byte[] fileTitle = new byte[2];

        try {
            inputStream.read(fileTitle);
            // On a signature mismatch the stream is closed before throwing, and this plain
            // Exception is not an IOException, so it passes by the catch below.
            if (!(new String(fileTitle, 0, 2).equals("PK"))) {
                inputStream.close();
                throw new Exception("这个文件不是有效的 zip 压缩包");
            }
            // The uncompressed size is the little-endian 32-bit value at offset 22 of the local
            // file header.
            inputStream.read(new byte[20]);
            byte[] fileSize = new byte[4];
            inputStream.read(fileSize);
            // Assembles the bytes little-endian, where 16*16 is 256, so the bytes 0x10, 0x27,
            // 0x00, 0x00 give 16 + 39*256 = 10000. The last byte is masked with 0xffL so that term
            // is a long, because 0xff shifted up three bytes is 4,278,190,080, which is beyond int
            // range.
            return (fileSize[0] & 0xff) + (fileSize[1] & 0xff) * 16 * 16 + (fileSize[2] & 0xff) * 16 * 16 * 16 * 16
                    + (fileSize[3] & 0xffL) * 16 * 16 * 16 * 16 * 16 * 16;
        } catch (IOException e) {
            // I/O failures close the stream and then rethrow the same exception.
            inputStream.close();
            e.printStackTrace();
            throw e;
        }
    }

    /*
     * 获取 so 文件在 nativeLibraryDir 中的路径
     * context 安卓上下文
     * fileSoName so文件名
     *
     * return 返回 so 路径
     */
    public static String get_so_path(Context context, String fileSoName) {

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String nativeLibraryDir = null;

        // 兼容性版本低，使用反射获取 nativeLibraryDir
        try {
            // Reads the field by reflection first; any failure falls back to plain field access,
            // and a null result falls back to a lib folder under the package's data directory.
            nativeLibraryDir = (String) applicationInfo.getClass().getDeclaredField("nativeLibraryDir").get(applicationInfo);
        } catch (Exception e) {
            nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        }

        if (nativeLibraryDir == null) {
            nativeLibraryDir = "/data/data/" + context.getPackageName() + "/lib";
        }

        // For example, fileSoName libfoo.so gives the library folder followed by /libfoo.so;
        // nothing checks that the file exists.
        return nativeLibraryDir + File.separator + fileSoName;
    }

    /**
     * Sets the context that getSdcardAvailableSize uses when formatting its log message.
     */
    public static void init(Context context) {
        FileUtils.mContext = context;
    }

    /*
     * 读取输入流 inputStream 到某文件
     */
    public static void save_input_stream_2_file(InputStream inputStream, String path) {
        try {
            // Creates or truncates the file at path. On success both streams are closed here, so
            // the caller gives up the input stream; on an exception the error is only printed.
            FileOutputStream fotmp = new FileOutputStream(path);

            int read_byte;
            byte[] buff = new byte[2048];
            // Stops on -1 at the end of the stream, and also on a read that returns 0 bytes.
            while ((read_byte = inputStream.read(buff)) > 0) {
                fotmp.write(buff, 0, read_byte);
                fotmp.flush();
            }
            fotmp.close();
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends _xyz to the tag, so this class's own TAG logs as FileUtils_xyz_xyz, and output is at
     * error level whenever logging is enabled.
     */
    public static void showLog(String tag, String message) {
        if (canShowLog) {
            Log.e(tag + "_xyz", message);
        }
    }

}
