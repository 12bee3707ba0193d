/*
 * Lets the user browse the app's private files directory and copy a file's text to the clipboard.
 * onCreate wires the back and up buttons, then refresh lists the root folder. After that, showFile
 * and upFolder replace the adapter's rows with another folder's sorted contents. The adapter's
 * root field records which folder is on screen: showFile and refresh set it, and upFolder reads
 * it. Each row either opens a subfolder through showFile or copies a file's content.
 */
package com.pelvatia.financeclient.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrashFileListActivity extends AppCompatActivity {
    ListView listView;

    ImageView back_imageView;
    ImageView up_imageView;

    TextView path_textView;

    /**
     * Absolute path of the app's files directory, set in refresh. It is the fallback folder for
     * upFolder and for showFile when a folder can't be listed.
     */
    String fileRoot;

    CrashFileListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        path_textView = (TextView) findViewById(R.id.path_textView);

        up_imageView = (ImageView) findViewById(R.id.up_imageView);

        back_imageView = (ImageView) findViewById(R.id.back_imageView);
        back_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CrashFileListAdapter(this);

        listView.setAdapter(adapter);

        up_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upFolder();
            }
        });

        // Must run after the adapter is attached and path_textView is found, because refresh
        // writes to both.
        refresh();
    }

    /**
     * Moves one level up from the folder on screen, or from fileRoot if the adapter has no root
     * yet. At the filesystem root, where getParentFile is null, it only shows a toast. It can
     * climb above fileRoot into any parent folder.
     */
    private void upFolder() {
        File currentFile = new File(adapter.root == null ? fileRoot : adapter.root);
        if (currentFile.getParentFile() != null) {
            showFile(currentFile.getParentFile());
        } else {
            ToastUtil.showLong(getApplicationContext(), "到顶了");
        }
    }

    /**
     * When listFiles returns null, because the path is not a directory or can't be read, it shows
     * a toast and restarts from fileRoot. When the folder is empty, only the rows are cleared, and
     * root and the path label keep the previous folder.
     */
    private void showFile(File currentFile) {
        File[] traceFiles = currentFile.listFiles();

        if (traceFiles == null) {
            ToastUtil.showLong(getApplicationContext(), "没有文件了");
            showFile(new File(fileRoot));
        } else {
            if (traceFiles.length > 0) {
                List<File> list = new ArrayList<>(Arrays.asList(traceFiles));
                // Puts folders before files, then orders by name with the case-sensitive
                // String.compareTo. For example, folders b and A with file a.txt come out as A, b,
                // a.txt, because 'A' sorts before 'b'.
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o1;
                        File f2 = (File) o2;
                        if (f1.isDirectory() && f2.isFile())
                            return -1;
                        if (f1.isFile() && f2.isDirectory())
                            return 1;
                        return f1.getName().compareTo(f2.getName());
                    }
                });
                adapter.root = currentFile.getAbsolutePath();
                path_textView.setText(adapter.root);
                adapter.setList(list);
            } else {
                adapter.clear();
            }

            // Needed after both setList and clear, because BaseAdapter does not watch the list
            // itself.
            adapter.notifyDataSetChanged();
        }
    }

    private void refresh() {
        fileRoot = getApplicationContext().getFilesDir().getAbsolutePath();//data/data/包名/files/
        path_textView.setText(fileRoot);
        //获取fileRoot路径下所有的文件或者文件夹
        File currentFile = new File(fileRoot);

        File[] traceFiles = currentFile.listFiles();
        // Unlike showFile, this root listing is not sorted and keeps the listFiles order. An empty
        // root shows a dialog and leaves the rows unchanged.
        if (traceFiles.length > 0) {
            adapter.root = currentFile.getAbsolutePath();
            List<File> fileList = new ArrayList<>(traceFiles.length);
            for (File file : traceFiles) {
                fileList.add(file);
            }
            adapter.setList(fileList);
            adapter.notifyDataSetChanged();
        } else {
            HlpUtils.showDailog(this,"没有异常日志");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An inner class, so row buttons can call the activity's showFile directly. mList holds the
     * rows, and root holds the absolute path of the folder they came from.
     */
    class CrashFileListAdapter extends BaseAdapter {
        private List<File> mList;
        Context context;

        public CrashFileListAdapter(Context context) {
            this.context = context;
        }

        public void setList(List<File> mList) {
            this.mList = mList;
        }

        /**
         * Written by showFile and refresh, read by upFolder. It stays null until a non-empty
         * folder has been listed.
         */
        String root;

        @Override
        public int getCount() {
            // mList is null before the first setList, so an empty list is reported instead of
            // throwing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final File file = mList.get(position);
            CrashFileListHolder holder = null;
            // Inflates and tags a new row only when ListView has no view to recycle. Otherwise the
            // holder comes back from the recycled view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_file_list_item, null);
                holder = new CrashFileListHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CrashFileListHolder) convertView.getTag();
            }
            // The button's text and listener are set on every bind, because a recycled row may
            // have shown the other kind of entry.
            if (file.isDirectory()) {
                holder.copy_button.setText("进入");
                holder.copy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFile(file);
                    }
                });
            } else if (file.isFile()) {
                holder.copy_button.setText("复制");
                holder.copy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When pressed, reads the file through HlpUtils.readFileContent and places
                        // the text on the clipboard as a plain-text clip.
                        String content = HlpUtils.readFileContent(file.getAbsolutePath());

                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //        content : value of the clip
                        ClipData clip = ClipData.newPlainText("simple text copy", content);
//        Sets the clipboard with the clip
                        cmb.setPrimaryClip(clip);
                        ToastUtil.showLong(context, "复制成功，可以粘贴使用");
                    }
                });

            }
            holder.name_textView.setText(file.getName());

            return convertView;
        }

        /**
         * Empties the current list in place. The caller still has to call notifyDataSetChanged.
         */
        public void clear() {
            if (mList != null) {
                mList.clear();
            }
        }
    }
}
