/*
 * Android build step for a plain Maven build (no Gradle, no Android SDK).
 * Run by gmavenplus-plugin (goal "execute", phase generate-sources); see pom.xml.
 * Bound variables provided by gmavenplus: project (MavenProject), log.
 *
 *  1. AARs: every resolved dependency of type "aar" (transitive ones too) is unzipped once to
 *     target/android/aar/<groupId>/<artifactId>-<version>/, its res/ is made digestible for aapt 1,
 *     and the Maven artifact is re-pointed at the unpacked classes.jar, so kotlin-maven-plugin,
 *     maven-compiler-plugin and surefire all see the AAR classes.
 *  2. Debian's aapt (v1) links the app's res/ and assets/ with all AAR res/ against framework-res.apk into
 *     the resource apk that Robolectric loads. The app's resources keep the ids of the committed R.java
 *     through src/main/res/values/public.xml, which is checked against it here.
 *  3. R.java for each library package is written from that library's R.txt with the final ids into
 *     target/generated-sources/android-r, added as a compile source root. aapt's own R for the app stays
 *     out of the build: the committed R.java is the app's R.
 */
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def props      = project.properties
def basedir    = project.basedir
def work       = new File(props['android.work.dir'])
def apk        = new File(props['android.resource.apk'])
def genDir     = new File(props['android.r.dir'])
def framework  = new File(props['android.framework.res'])
def manifest   = new File(basedir, 'src/main/AndroidManifest.xml')
def appRes     = new File(basedir, 'src/main/res')
def appAssets  = new File(basedir, 'src/main/assets')
def appPkg     = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
def committedR = new File(basedir, "src/main/java/${appPkg.replace('.', '/')}/R.java")

def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }
if (!framework.file) fail("framework-res.apk not found at $framework (apt-get install android-framework-res)")

// ---------------------------------------------------------------- 1. AARs
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def sanitizeRes = { File res ->
    if (!res.directory) return
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def o = t
        if (f.parentFile.name.startsWith('values')) {
            // aapt2-only short form <id name="x"/>  ->  <item type="id" name="x"/>
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            // a format="" on an android: attr re-declares a framework attr: aapt 1 rejects that
            t = t.replaceAll(/(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"/, '$1')
            t = t.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")/, '$1$2')
        } else {
            // aapt 1 cannot forward-reference ids that are only created later by @+id
            t = t.replace('"@id/', '"@+id/')
        }
        if (t != o) f.setText(t, 'UTF-8')
    }
}

def libs = []   // AARs (not test scope) in resolution order: [pkg, dir]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(work, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked-from')
    if (!stamp.file || stamp.text != a.file.canonicalPath) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory || e.name.startsWith('jni/')) return
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << z.getInputStream(e) }
            }
        }
        def cj = new File(dir, 'classes.jar')
        if (!cj.file) new ZipOutputStream(new FileOutputStream(cj)).close()
        sanitizeRes(new File(dir, 'res'))
        stamp.text = a.file.canonicalPath
    }
    if (new File(dir, 'libs').listFiles()?.any { it.name.endsWith('.jar') }) fail("${a.id} contains libs/*.jar; add them as dependencies")
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler          // now on the compile/test class paths like any jar
    if (a.scope != 'test') {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
        libs << [pkg: pkg, dir: dir]
    }
}

// ---------------------------------------------------------------- 2. aapt
def committed = [:]   // "type name" -> id of the committed R.java
def current = null
committedR.eachLine { line ->
    def c = line =~ /class\s+(\w+)\s*\{/
    if (c.find()) { current = c.group(1); return }
    def f = line =~ /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;/
    if (f.find()) committed["$current ${f.group(1)}".toString()] = Long.decode(f.group(2)) as int
}
def publicXml = new File(appRes, 'values/public.xml').text
(publicXml =~ /<public\s+type="(\w+)"\s+name="([\w.]+)"\s+id="(0x[0-9a-fA-F]+)"/).each { m ->
    def key = "${m[1]} ${m[2].replace('.', '_')}".toString()
    if (committed[key] != (Long.decode(m[3]) as int)) fail("public.xml pins $key to ${m[3]}, R.java says ${committed[key]}")
}

work.mkdirs()
def rawGen = new File(work, 'aapt-gen')
rawGen.deleteDir(); rawGen.mkdirs()
// (no --no-crunch: without crunching, aapt 1 leaves 9-patch PNGs uncompiled)
def cmd = [props['android.aapt'], 'package', '-f', '--auto-add-overlay',
           '-M', manifest.path, '-I', framework.path, '-S', appRes.path]
libs.each { l -> def r = new File(l.dir, 'res'); if (r.directory && r.list().length > 0) cmd += ['-S', r.path] }
if (appAssets.directory) cmd += ['-A', appAssets.path]
cmd += ['-F', apk.path, '-J', rawGen.path, '--output-text-symbols', rawGen.path]
log.info("running aapt with ${cmd.count { it == '-S' }} res dirs")
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def out = proc.inputStream.getText('UTF-8')
if (proc.waitFor() != 0) fail("aapt failed:\n$out\ncommand: ${cmd.join(' ')}")
if (out.trim()) log.info(out.trim())

// ---------------------------------------------------------------- 3. library R classes
def finalSymbols = [:]   // "type name" -> [kind, value] as in aapt's R.txt
new File(rawGen, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?)\s+(\w+)\s+(\w+)\s+(.*)$/
    if (m.find()) finalSymbols["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4).trim()]
}
genDir.deleteDir()
libs.groupBy { it.pkg }.each { pkg, ls ->
    if (pkg == appPkg) return
    def byType = new TreeMap<String, Set<String>>()
    ls.each { l ->
        def rtxt = new File(l.dir, 'R.txt')
        if (!rtxt.file) return
        rtxt.eachLine { line ->
            def m = line =~ /^(int(?:\[\])?)\s+(\w+)\s+(\w+)\s/
            if (!m.find()) return
            def sym = finalSymbols["${m.group(2)} ${m.group(3)}".toString()]
            if (sym == null) return   // library built against other versions
            def decl = "public static final ${sym[0]} ${m.group(3)} = ${sym[1]};"
            byType.computeIfAbsent(m.group(2)) { new TreeSet<String>() } << decl
        }
    }
    if (byType.isEmpty()) return
    def sb = new StringBuilder("/* generated by src/build/android-resources.groovy */\npackage $pkg;\n\npublic final class R {\n  private R() {}\n")
    byType.each { type, decls ->
        sb << "  public static final class $type {\n    private $type() {}\n"
        decls.each { sb << "    " << it << "\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
project.addCompileSourceRoot(genDir.path)
log.info("android: ${libs.size()} AARs, resource apk $apk, library R classes in $genDir")
