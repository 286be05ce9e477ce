/*
 * Command-line scan of a project tree on a fixed disk path that lists each line of .java or .kt
 * source mentioning permission in any letter case. find walks the folders depth-first, skipping
 * those whose name or absolute path is in nonSourceCodeDir. findInLines adds one PermissionUsage
 * per matching line to a shared list, and main prints the count and each hit's file name, line
 * number and excerpt.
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
import java.util.Locale;
import java.util.Set;

public class FindPermissionUsages {

    private static final String projectDir = "E:\\workspace\\xiaotong\\android\\code\\kids_app_to_business_android";
    /**
     * Bare names match folders at any depth; absolute paths match one folder exactly.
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
     * One hit: the source file's absolute path and name, its 1-based line number, and the excerpt
     * around the match.
     */
    private static class PermissionUsage {
        private String path;
        private String name;
        private int lineNumber;
        private String lineText;

        public PermissionUsage(String path, String name, int lineNumber, String lineText) {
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

        final List<PermissionUsage> usages = new ArrayList<>();
        find(projectDirectory, usages);

        System.out.println("共找到" + usages.size() + "个使用Permission的地方");
        for (int i = 0; i < usages.size(); i++) {
            final PermissionUsage usage = usages.get(i);
            System.out.println((i + 1) + " " + usage.name + "，" + usage.lineNumber + "，" + usage.lineText);
        }
    }

    public static void find(File directory, List<PermissionUsage> usages) {
        final File[] files = directory.listFiles();
        // A null listing, which means the path is not a readable directory, and an empty folder
        // both return before anything is printed.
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

    private static void findInLines(File file, List<PermissionUsage> usages) throws Exception {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String lineText;
            int lineNumber = 0;
            while ((lineText = reader.readLine()) != null) {

                lineNumber++;
                String tmp = lineText.trim();

                // Lines are dropped if they begin with // or *, or if they contain Permissions.,
                // wrapper.Permissions, MissingPermission, URI_PERMISSION or Permissions(.
                if (tmp.startsWith("//") ||
                        tmp.startsWith("*") ||
                        tmp.contains("Permissions.") ||
                        tmp.contains("wrapper.Permissions") ||
                        tmp.contains("MissingPermission") ||
                        tmp.contains("URI_PERMISSION") ||
                        tmp.contains("Permissions(")
                ) {
                    continue;
                }

                // The phrase "governing permissions" is cut out before matching so that it is not
                // counted.
                tmp = tmp.replace("governing permissions", "");

                // Matching uses a ROOT-locale lowercase copy, so Permission, PERMISSION and
                // permission all hit; the index found is then used to cut from the original-case
                // text.
                int permissionsIndex = tmp.toLowerCase(Locale.ROOT).indexOf("permission");

                if (permissionsIndex >= 0) {

                    // The excerpt spans 9 characters before the match through the 10 letters of
                    // permission, clamped to the line. For checkSelfPermission(ctx, p), the match
                    // is at 9, so begin is 0 and end is 19, giving checkSelfPermission.
                    int beginIndex = permissionsIndex - 9;
                    if (beginIndex < 0) {
                        beginIndex = 0;
                    }

                    int endIndex = permissionsIndex + 10;
                    if (endIndex > tmp.length()) {
                        endIndex = tmp.length();
                    }

                    usages.add(new PermissionUsage(
                            file.getAbsolutePath(),
                            file.getName(), lineNumber, tmp.substring(beginIndex, endIndex)
                    ));
                }
            }
        } finally {
            // The reader is closed even when reading throws; a failure to close is only printed.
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
