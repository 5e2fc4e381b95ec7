/*
 * main holds an exclusive lock on target/.android-build.lock for the whole run and hands off to
 * build. build reads the two AAR lists and unpacks them only when a stamp shows the lists changed.
 * It then runs aapt into a scratch directory and a scratch package file. The R sources reach
 * generated-sources/r through syncTree, and resources.ap_ is replaced by an atomic move, so a
 * reader sees either the old package or the new one. Robolectric's properties are written last and
 * point at the module manifest, the moved package and the merged assets.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of a program module's build, run by Maven before compiling (JDK single-file program):
 * puts the classes of its AARs on the class path (target/classes, test-only ones in target/test-classes),
 * gathers their resources and assets, and runs Debian's aapt v1 over the module's own res/ and theirs.
 * Writes the R sources (target/generated-sources/r), the resource package that Robolectric loads
 * (target/resources.ap_) and Robolectric's com/android/tools/test_config.properties.
 *
 * Usage: java AndroidBuild.java MODULE_DIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * Matches a trailing API-level qualifier on a res folder name: values-night-v31 gives 31, and
     * layout gives no match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    /**
     * With fewer than two arguments this throws ArrayIndexOutOfBoundsException before anything is
     * created.
     */
    public static void main(String[] args) throws Exception {
        Path module = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path target = module.resolve("target");
        Files.createDirectories(target);
        // The lock file is created when absent and is never deleted. lock() waits for any other
        // holder, and closing the channel at the end of the try releases the lock even when build
        // throws.
        try (java.nio.channels.FileChannel lock = java.nio.channels.FileChannel.open(target.resolve(".android-build.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            lock.lock(); // one run at a time per module
            build(module, target, framework);
        }
    }

    /**
     * all lists every AAR, test-only ones included, and main is the compile subset. An AAR in all
     * but not in main only adds classes to test-classes and gives no resources.
     */
    static void build(Path module, Path target, String framework) throws Exception {
        List<Path> main = readList(target.resolve("aars-main.txt"));
        List<Path> all = readList(target.resolve("aars-test.txt"));
        Path aarDir = target.resolve("aar");
        Path assets = target.resolve("merged-assets");
        Path stamp = aarDir.resolve(".unpacked");
        // The stamp is the string form of both lists, e.g. "[/x/a.aar, /x/b.aar]|[/x/a.aar]", so
        // reordering either list also counts as a change.
        String stampText = all + "|" + main;
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Unpacks only when the AAR set changed, so that a build running beside this one never reads half-written classes
        boolean unpack = !Files.exists(stamp) || !Files.readString(stamp).equals(stampText);
        // A fresh unpack clears only target/aar (stamp included) and the merged assets.
        // target/classes and test-classes are not cleared here, and unpack only adds or overwrites
        // files in them.
        if (unpack) {
            deleteTree(aarDir);
            deleteTree(assets);
            Files.createDirectories(assets);
        }
        int index = 0;
        for (Path aar : all) {
            boolean isMain = main.contains(aar);
            // The index runs over all, so the third entry lib.aar goes to target/aar/2-lib. On
            // runs that skip unpacking, the same names are recomputed, and they match the unpacked
            // folders because the stamp proved the lists equal.
            Path out = aarDir.resolve((index++) + "-" + aar.getFileName().toString().replace(".aar", ""));
            Path classes = target.resolve(isMain ? "classes" : "test-classes");
            if (unpack) unpack(aar, out, classes, assets);
            Path res = out.resolve("res");
            // Only main AARs with at least one file under res/ add an -S directory and a package.
            // The package goes to --extra-packages so that aapt also writes an R class for that
            // package.
            if (isMain && Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                Path aarManifest = out.resolve("AndroidManifest.xml");
                String pkg = Files.exists(aarManifest) ? manifestPackage(Files.readString(aarManifest)) : null;
                if (pkg != null) packages.add(pkg);
            }
        }
        // The module's own assets are copied over the merged ones on every run, so they replace
        // same-named AAR assets. Files removed from src/main/assets stay until the next fresh
        // unpack.
        copyTree(module.resolve("src/main/assets"), assets);
        // The stamp is written only after every AAR is unpacked. Because the fresh unpack deleted
        // the old stamp with target/aar, a run that fails midway leaves no stamp, and the next run
        // unpacks again.
        if (unpack) Files.writeString(stamp, stampText);

        Path manifest = module.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(Files.readString(manifest));
        // This keeps the app's own package out of --extra-packages, since its R class already
        // comes from the manifest given with -M.
        packages.remove(appPackage);
        Path gen = target.resolve("generated-sources/r");
        // aapt writes R sources into this scratch directory, which is emptied each run. syncTree
        // can then compare it with gen and leave unchanged files with their old modification
        // times.
        Path fresh = target.resolve("r-fresh");
        deleteTree(fresh);
        Files.createDirectories(fresh);
        // aapt v1 gives the first -S directory priority over later ones. The module's res is added
        // first, so it overrides AAR resources of the same name. --auto-add-overlay lets the later
        // directories add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-A", assets.toString(),
                "-J", fresh.toString(), "-F", target.resolve("resources.ap_.new").toString()));
        Path ownRes = module.resolve("src/main/res");
        if (Files.isDirectory(ownRes)) {
            cmd.add("-S");
            cmd.add(ownRes.toString());
        }
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // If aapt exits nonzero, the run stops before gen or resources.ap_ is touched, so the
        // previous outputs remain.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        syncTree(fresh, gen);
        // Both paths are in target, so the move is a rename within one directory.
        Files.move(target.resolve("resources.ap_.new"), target.resolve("resources.ap_"), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);

        // The file goes under test-classes, which is on the test class path, so Robolectric can
        // find it as a resource.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Entries are split on the platform path separator (':' on Unix, ';' on Windows). A missing or
     * blank file means no AARs.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unpacks one AAR: classes into classesDir, res/ (made readable for aapt v1) into out, assets into assets. */
    static void unpack(Path aar, Path out, Path classesDir, Path assets) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                // classes.jar and every jar under libs/ expand into the same directory. A later
                // entry with the same path overwrites an earlier one.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unzipClasses(in, classesDir);
                    }
                } else if (name.equals("AndroidManifest.xml")) {
                    Files.createDirectories(out);
                    Files.write(out.resolve(name), zip.getInputStream(entry).readAllBytes());
                } else if (name.startsWith("res/")) {
                    String folder = name.split("/")[1];
                    Matcher version = VERSION_QUALIFIER.matcher(folder);
                    if (version.find() && Integer.parseInt(version.group(1)) > 29) continue; // API 29 framework
                    Path dest = out.resolve(name);
                    Files.createDirectories(dest.getParent());
                    byte[] bytes = zip.getInputStream(entry).readAllBytes();
                    // Only XML files are rewritten. Folders starting with values get the values
                    // rules, and all others get the @id rule. Other files, such as PNGs, are
                    // copied byte for byte.
                    if (name.endsWith(".xml")) {
                        bytes = fixForAapt1(new String(bytes, StandardCharsets.UTF_8), folder.startsWith("values"))
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(dest, bytes);
                } else if (name.startsWith("assets/")) {
                    // Assets from every AAR share one directory, so an asset path repeated in a
                    // later AAR replaces the earlier copy.
                    Path dest = assets.resolve(name.substring("assets/".length()));
                    Files.createDirectories(dest.getParent());
                    Files.write(dest, zip.getInputStream(entry).readAllBytes());
                }
            }
        }
    }

    /**
     * Directory entries and META-INF/MANIFEST* are skipped. Every other entry, resources included,
     * is written under dir at its jar path, replacing any existing file.
     */
    static void unzipClasses(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
            Path dest = dir.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            Files.write(dest, zin.readAllBytes());
        }
    }

    /**
     * Captures a macro's name and its text-only value. A value that contains markup does not match
     * and is left unchanged.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /** Rewrites the aapt2-era forms that aapt v1 rejects. */
    static String fixForAapt1(String xml, boolean values) {
        if (values) {
            // <id name="x"/> becomes <item type="id" name="x"/>. The next line does the same for
            // an empty <id> element with separate open and close tags.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Drops format from redeclared android: attrs, whether format comes after the name or
            // before it.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            // A dimen whose value ends in % becomes a typed item, e.g. <dimen name="w">50%</dimen>
            // becomes <item name="w" type="dimen">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // Macro definitions are collected and then removed, and each @macro/name is replaced
            // by its trimmed value. Only references in the same file are resolved.
            Matcher m = MACRO.matcher(xml);
            Map<String, String> macros = new HashMap<>();
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            xml = MACRO.matcher(xml).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                xml = xml.replace("@macro/" + e.getKey(), e.getValue());
            }
        } else {
            // Outside values folders, a quoted "@id/x" becomes "@+id/x", so aapt defines the id
            // where it is used instead of requiring a prior definition.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /**
     * Returns the first package="..." anywhere in the text, or null when there is none.
     */
    static String manifestPackage(String manifest) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Returns true only if a regular file lies somewhere below dir, so a res/ holding nothing but
     * empty folders is not passed to aapt.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * A missing source does nothing. The walk is pre-order, so each directory is created before
     * its files are copied into it.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Makes to hold what from holds, writing only the files that changed. */
    static void syncTree(Path from, Path to) throws IOException {
        // A mismatch result of -1 means the contents are identical, so that file is left
        // untouched. Files under to that this run did not produce are deleted, but empty
        // directories are kept. from is removed at the end.
        Set<Path> kept = new HashSet<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                kept.add(dest);
                if (Files.exists(dest) && Files.mismatch(p, dest) == -1) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (Files.isDirectory(to)) {
            try (Stream<Path> s = Files.walk(to)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    if (!kept.contains(p)) Files.delete(p);
                }
            }
        }
        deleteTree(from);
    }

    /**
     * Reverse order puts children before their parents, so each directory is empty when it is
     * deleted. A missing dir does nothing.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
