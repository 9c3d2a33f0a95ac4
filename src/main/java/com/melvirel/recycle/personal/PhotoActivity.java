/*
 * Shows a grid of JPG and PNG files found on external storage. Before the layout is set,
 * findImgFile walks the DCIM folder and the app's Melvirel/Photo folder recursively. The two
 * results are joined, DCIM images first, into the list handed to PhotoAdapter. getFileType
 * supplies the lowercased extension that decides which files are kept. The back icon finishes the
 * screen.
 */
package com.melvirel.recycle.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.adapter.PhotoAdapter;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BiActivity implements View.OnClickListener {

    GridView gridView;
    List<File> data;
    PhotoAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scan runs synchronously in onCreate, so the grid's contents are fixed for the life
        // of this activity.
        List<File> dcimImages = PhotoActivity.findImgFile(FileUtils.getSDCradPath() + "/DCIM/");
        List<File> appImages = PhotoActivity.findImgFile(FileUtils.getSDCradPath() + "/" + "Melvirel/Photo");
        this.data = new ArrayList<File>();
        // A missing or empty folder yields an empty list, so either source can be absent without
        // affecting the other.
        if (null != dcimImages && !dcimImages.isEmpty()) {
            for (int i=0;i<dcimImages.size();i++) {
                this.data.add(dcimImages.get(i));
            }
        }
        if (null != appImages && !appImages.isEmpty()) {
            for (int i=0;i<appImages.size();i++) {
                this.data.add(appImages.get(i));
            }
        }
        
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photo_activity);
        
        ((TextView)this.findViewById(R.id.title)).setText("相册");
        ((ImageView)this.findViewById(R.id.back)).setOnClickListener(this);
        
        this.gridView = (GridView) this.findViewById(R.id.gridView);
        this.adapter = new PhotoAdapter(this, this.data);
        this.gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.back:
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * Returns every jpg or png file under dirPath, descending depth-first in listFiles order. A
     * path that is not a directory yields an empty list, never null.
     */
    public static List<File> findImgFile(String dirPath) {
        List<File> imgFile = new ArrayList<File>();
        File dirFile = new File(dirPath);
        if (dirFile.isDirectory()) {
            File[] subFiles = dirFile.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (null == subFiles) {
                return imgFile;
            }
            for (int i = 0; i < subFiles.length; i++) {
                File file = subFiles[i];
                if (file.isDirectory()) {
                    // The subfolder's images are appended in place, so files from a nested folder
                    // appear at the point where that folder was listed.
                    List<File> subDirImages = PhotoActivity.findImgFile(file.getAbsolutePath());
                    if (null != subDirImages && !subDirImages.isEmpty()) {
                        for (int j=0;j<subDirImages.size();j++) {
                            imgFile.add(subDirImages.get(j));
                        }
                    }
                } else if (file.isFile()) {
                    try {
                        String type = PhotoActivity.getFileType(file.getAbsolutePath());
                        // Matching is on the lowercased extension, so IMG_1.JPG and a.Png are kept
                        // while a.jpeg and b.gif are skipped.
                        if (type.equals("jpg") || type.equals("png")) {
                            imgFile.add(file);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return imgFile;
        } else {
            return imgFile;
        }
    }

    /**
     * Returns the text after the last dot in lowercase, so photo.backup.JPG gives jpg and a name
     * ending in a dot gives an empty string.
     */
    public static String getFileType(String filePath) throws IllegalAccessException {
        File file = new File(filePath);
        if (!file.exists()) {
            // Missing paths and non-files throw the unchecked IllegalArgumentException. Only a
            // missing suffix throws the checked IllegalAccessException declared here.
            throw new IllegalArgumentException(filePath
                    + " is not exists");
        }
        if (!file.isFile()) {
            throw new IllegalArgumentException(filePath
                    + " is not a file");
        }

        String fileName = file.getName();
        if (!fileName.contains(".")) {
            throw new IllegalAccessException(filePath
                    + " there is no suffix");
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
                .toLowerCase();
    }
    
}
