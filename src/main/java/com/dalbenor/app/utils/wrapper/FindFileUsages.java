/*
 * Command-line scan of a project tree on a fixed disk path that lists each line of .java or .kt
 * source mentioning File. find walks the folders depth-first and skips any folder whose name or
 * absolute path is in nonSourceCodeDir. It hands each source file to findInLines, which adds one
 * FileUsage per matching line to a list shared across the whole walk. main then prints the count
 * and, for each hit, its file name, line number and excerpt.
 */
package com.dalbenor.app.utils.wrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindFileUsages {

    private static final String projectDir = "E:\\workspace\\xiaotong\\android\\code\\kids_app_to_business_android";
    /**
     * Holds both bare folder names, which match at any depth (every folder called build or res is
     * skipped), and absolute paths, which match one folder exactly; isSourceCodeDir checks both
     * forms.
     */
    private static final Set<String> nonSourceCodeDir = new HashSet<>();

    static {
        // 使用名称
        nonSourceCodeDir.add(".git");
        nonSourceCodeDir.add(".gradle");
        nonSourceCodeDir.add(".idea");
        nonSourceCodeDir.add("build");
        nonSourceCodeDir.add("gradle");
        nonSourceCodeDir.add("libs");
        nonSourceCodeDir.add("gen");
        nonSourceCodeDir.add("res");
        nonSourceCodeDir.add("assets");

        // 使用绝对路径
        nonSourceCodeDir.add(projectDir + "\\xiaotongt\\src-2021\\main\\java\\com\\drabedex\\app\\teacher\\utils\\wrapper");
    }

    /**
     * One hit: the source file's absolute path and name, its 1-based line number and the excerpt
     * around the match.
     */
    private static class FileUsage {
        private String path;
        private String name;
        private int lineNumber;
        private String lineText;

        public FileUsage(String path, String name, int lineNumber, String lineText) {
            this.path = path;
            this.name = name;
            this.lineNumber = lineNumber;
            this.lineText = lineText;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(int lineNumber) {
            this.lineNumber = lineNumber;
        }

        public String getLineText() {
            return lineText;
        }

        public void setLineText(String lineText) {
            this.lineText = lineText;
        }
    }

    public static void main(String[] args) {
        final File projectDirectory = new File(projectDir);

        final List<FileUsage> usages = new ArrayList<>();
        find(projectDirectory, usages);

        System.out.println("共找到" + usages.size() + "个使用File的地方");
        for (int i = 0; i < usages.size(); i++) {
            final FileUsage fileUsage = usages.get(i);
            System.out.println((i + 1) + " " + fileUsage.name + "，" + fileUsage.lineNumber + "，" + fileUsage.lineText);
        }
    }

    public static void find(File directory, List<FileUsage> usages) {
        final File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory; that case and an empty
        // folder return without printing anything.
        if (files == null || files.length <= 0) {
            return;
        }

        System.out.println("searching in dir " + directory.getName());
        for (final File file : files) {
            if (file.isDirectory()) {
                if (isSourceCodeDir(file)) {
                    find(file, usages);
                }

            } else if (isSourceCodeFile(file)) {
                try {
                    findInLines(file, usages);
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private static boolean isSourceCodeDir(File directory) {
        if (nonSourceCodeDir.contains(directory.getName())) {
            System.out.println("skipped dir " + directory.getAbsolutePath());
            return false;
        }
        if (nonSourceCodeDir.contains(directory.getAbsolutePath())) {
            System.out.println("skipped dir " + directory.getAbsolutePath());
            return false;
        }
        return true;
    }

    private static void findInLines(File file, List<FileUsage> usages) throws Exception {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String lineText;
            int lineNumber = 0;
            while ((lineText = reader.readLine()) != null) {

                lineNumber++;
                // The two WebView setter names are removed so they do not count as hits. The
                // longer name goes first, because removing the shorter one first would leave
                // FromFileURLs, which still contains File.
                String tmp = lineText.trim()
                        .replace("setAllowFileAccessFromFileURLs", "")
                        .replace("setAllowFileAccess", "");

                // Lines that begin as line comments, or that contain Storage., are ignored.
                if (!tmp.startsWith("//") &&
                        !tmp.contains("Storage.")) {
                    // The match is case-sensitive and finds File anywhere in the text, including
                    // inside longer identifiers; only the first occurrence on a line is recorded.
                    int fileIndex = tmp.indexOf("File");

                    if (fileIndex >= 0) {

                        // The excerpt runs from 9 characters before the match to 10 characters
                        // after its start, clamped to the line. For "new File(path)", File is at
                        // index 4, so begin -5 becomes 0 and end is 14, keeping the whole line.
                        int beginIndex = fileIndex - 9;
                        if (beginIndex < 0) {
                            beginIndex = 0;
                        }

                        int endIndex = fileIndex + 10;
                        if (endIndex > tmp.length()) {
                            endIndex = tmp.length();
                        }

                        usages.add(new FileUsage(
                                file.getAbsolutePath(),
                                file.getName(), lineNumber, tmp.substring(beginIndex, endIndex)
                        ));
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isSourceCodeFile(File file) {
        final String name = file.getName();
        return name.endsWith(".java") || name.endsWith(".kt");
    }

}
