// Run by gmavenplus-plugin at `initialize` (bindings: project, session, log).
// 1. Resolves the transitive closure of the pom's <dependencies> (declared non-transitive:
//    exclusions *:*) the way Gradle would: Gradle module metadata (.module) first, picking the
//    Android (androidJvm) / JVM runtime variant and following "available-at"; POM when no
//    .module exists; highest requested version wins (constraints included).
// 2. Unpacks every AAR (classes.jar, libs/*.jar, res, assets, manifest, R.txt) into
//    target/aars and puts its jars on the compile/test class paths (replacing project.artifacts).
// 3. Runs Debian's aapt over app + library res: R.java for the app and every library package,
//    a resources apk, and com/android/tools/test_config.properties for Robolectric.
// 4. compose-resources: turns src/main/composeResources/values*/strings.xml into .cvr files in
//    the merged assets and generates a Kotlin `Res` object with StringResource accessors.
import groovy.json.JsonSlurper
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AeArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import java.util.zip.ZipFile

long t0 = System.currentTimeMillis()
RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
File target = new File(project.build.directory)
File base = project.basedir
def prop = { String k, String d -> project.properties.getProperty(k, d) }

// ---------------------------------------------------------------- sources less left-out.txt
// src/main/java is compiled less the files that left-out.txt names (glob patterns relative to
// src/main/java, '#' starts a comment, a '!' line takes files back in): the included files are
// linked into target/src-included.
def patterns = new File(base, 'left-out.txt').readLines().collect { it.replaceFirst(/#.*/, '').trim() }.findAll { it }
def glob = { String p -> java.nio.file.FileSystems.default.getPathMatcher("glob:$p") }
def matchers = patterns.findAll { !it.startsWith('!') }.collect(glob)
def takenBack = patterns.findAll { it.startsWith('!') }.collect { glob(it.substring(1)) }
File srcMain = new File(base, 'src/main/java')
File included = new File(target, 'src-included')
included.deleteDir(); included.mkdirs()
int nIn = 0, nOut = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) } && !takenBack.any { it.matches(rel) }) { nOut++; return }
    File dst = new File(included, rel.toString()); dst.parentFile.mkdirs()
    try { java.nio.file.Files.createLink(dst.toPath(), f.toPath()) } catch (Exception e) { java.nio.file.Files.copy(f.toPath(), dst.toPath()) }
    nIn++
}
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(included.path)
File stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("[android] sources: $nIn compiled, $nOut left out (left-out.txt)")

// ---------------------------------------------------------------- fetching
def fetch = { String g, String a, String v, String ext, String cls ->
    try {
        repoSystem.resolveArtifact(rs, new ArtifactRequest(new AeArtifact(g, a, cls ?: '', ext, v), repos, null)).artifact.file
    } catch (Exception e) { null }
}
def exactVersion = { String g, String a, String v ->
    if (v == null) return null
    if (!(v.startsWith('[') || v.startsWith('('))) return v
    def m = v =~ /^\[([^,\]]+)(,\s*\1)?\]$/
    if (m.matches()) return m.group(1)
    def r = repoSystem.resolveVersionRange(rs, new VersionRangeRequest(new AeArtifact(g, a, '', 'pom', v), repos, null))
    return r.highestVersion?.toString()
}
def verOf = { Map ver -> ver == null ? null : (ver.strictly ?: ver.requires ?: ver.prefer) }

// ---------------------------------------------------------------- variant choice
def score = { Map at ->
    if (at['org.gradle.category'] != 'library' || at['org.gradle.docstype']) return -1
    def usage = at['org.gradle.usage']
    if (!(usage in ['java-runtime', 'kotlin-runtime'])) return -1
    def plat = at['org.jetbrains.kotlin.platform.type']
    def env = at['org.gradle.jvm.environment']
    if (plat != null && !(plat in ['androidJvm', 'jvm'])) return -1
    if (env == 'non-jvm') return -1
    def jv = at['org.gradle.jvm.version']
    if (jv != null && (jv as int) > 17) return -1
    int s = 10
    s += plat == 'androidJvm' ? 40 : plat == 'jvm' ? 20 : 0
    s += env == 'android' ? 8 : env == 'standard-jvm' ? 4 : 0
    def bt = at['com.android.build.api.attributes.BuildTypeAttr']
    s += bt == 'release' ? 2 : bt == null ? 1 : 0
    s += usage == 'java-runtime' ? 1 : 0
    return s
}

def meta = [:]
def loadMeta
loadMeta = { String g, String a, String v ->
    String key = "$g:$a:$v"
    if (meta.containsKey(key)) return meta[key]
    def info = [deps: [], cons: [], files: [], redirect: null, platforms: []]
    File mf = fetch(g, a, v, 'module', '')
    if (mf != null) {
        def j = new JsonSlurper().parse(mf)
        def best = j.variants.collect { [score(it.attributes ?: [:]), it] }.findAll { it[0] >= 0 }.max { it[0] }
        if (best == null) {
            log.warn("[android] no runtime variant in $key")
        } else if (best[1]['available-at']) {
            def at = best[1]['available-at']
            info.redirect = [at.group, at.module, at.version]
        } else {
            def vr = best[1]
            vr.dependencies?.each { d ->
                String dv = verOf(d.version)
                def cat = d.attributes?.get('org.gradle.category')
                if (cat in ['platform', 'enforced-platform']) info.platforms << [d.group, d.module, dv]
                else info.deps << [d.group, d.module, dv]
            }
            vr.dependencyConstraints?.each { d -> String dv = verOf(d.version); if (dv) info.cons << [d.group, d.module, dv] }
            vr.files?.each { f ->
                String name = f.url.tokenize('/').last()
                String rest = name.substring("$a-$v".length())
                String ext = rest.substring(rest.lastIndexOf('.') + 1)
                String cls = rest.startsWith('-') ? rest.substring(1, rest.lastIndexOf('.')) : ''
                info.files << [ext, cls]
            }
        }
    } else {
        File pom = fetch(g, a, v, 'pom', '')
        if (pom == null) throw new IllegalStateException("[android] cannot resolve $key (neither .module nor .pom)")
        def packaging = (pom.text.replaceAll(/(?s)<parent>.*?<\/parent>/, '') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
        String pk = packaging.find() ? packaging.group(1) : 'jar'
        def d = repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new AeArtifact(g, a, '', 'pom', v), repos, null))
        def ra = d.artifact
        if (ra.groupId != g || ra.artifactId != a || ra.version != v) {
            info.redirect = [ra.groupId, ra.artifactId, ra.version]   // relocation
        } else {
            d.dependencies.each { dep ->
                if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
                def da = dep.artifact
                info.deps << [da.groupId, da.artifactId + (da.classifier ? '::' + da.classifier : ''), exactVersion(da.groupId, da.artifactId, da.version)]
            }
            if (pk == 'aar') info.files << ['aar', '']
            else if (pk != 'pom') info.files << ['jar', '']
        }
    }
    meta[key] = info
    return info
}

def maxVer = { Collection vs -> vs.findAll { it }.max { new ComparableVersion(it) } }
// a platform (BOM): its constraints, from the .module's platform variant or the POM's <dependencyManagement>
def platformMeta = [:]
def loadPlatform = { String g, String a, String v ->
    String key = "$g:$a:$v"
    if (platformMeta.containsKey(key)) return platformMeta[key]
    def cons = []
    File mf = fetch(g, a, v, 'module', '')
    if (mf != null) {
        def j = new JsonSlurper().parse(mf)
        def vr = j.variants.find { it.attributes?.get('org.gradle.category') in ['platform', 'enforced-platform'] && it.attributes?.get('org.gradle.usage') == 'java-runtime' } ?:
                 j.variants.find { it.attributes?.get('org.gradle.category') in ['platform', 'enforced-platform'] }
        (vr?.dependencyConstraints ?: []).each { d -> String dv = verOf(d.version); if (dv) cons << [d.group, d.module, dv] }
    } else {
        def d = repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new AeArtifact(g, a, '', 'pom', v), repos, null))
        d.managedDependencies.each { md -> cons << [md.artifact.groupId, md.artifact.artifactId, md.artifact.version] }
    }
    platformMeta[key] = cons
    return cons
}
// <dependencyManagement> (incl. imported BOMs) pins versions, as in Maven
Map managed = [:]
project.dependencyManagement?.dependencies?.each { d -> if (d.version && !(d.type in ['pom'])) managed["${d.groupId}:${d.artifactId}".toString()] = d.version }

// Gradle-like conflict resolution: iterate until the selected versions are stable.
def closure = { List roots ->
    Map selected = [:]
    for (int iter = 0; iter < 30; iter++) {
        Map req = [:].withDefault { [] as Set }
        Map cons = [:].withDefault { [] as Set }
        roots.each { r -> req["${r[0]}:${r[1]}"] << r[2] }
        def queue = new ArrayDeque(roots.collect { "${it[0]}:${it[1]}".toString() })
        Set seen = [] as Set
        while (!queue.isEmpty()) {
            String ga = queue.poll()
            if (!seen.add(ga)) continue
            String v = managed[ga] ?: selected[ga] ?: maxVer(req[ga] + cons[ga])
            if (v == null) throw new IllegalStateException("[android] no version for $ga (versionless edge and no platform/constraint gives one)")
            def (g, a) = ga.split(':', 2)
            if (a.contains('::')) continue      // classifier-only artifact (POM world): no deps
            def info = loadMeta(g, a, v)
            def edges = info.redirect ? [info.redirect] : info.deps
            edges.each { e -> String ega = "${e[0]}:${e[1]}"; req[ega] << e[2]; queue << ega }
            info.cons.each { c -> cons["${c[0]}:${c[1]}"] << c[2] }
            info.platforms.each { p ->
                loadPlatform(p[0], p[1], p[2]).each { c -> cons["${c[0]}:${c[1]}"] << c[2] }
            }
        }
        Map next = [:]
        seen.each { ga -> next[ga] = managed[ga] ?: maxVer(req[ga] + cons[ga]) }
        if (next == selected) return selected
        selected = next
    }
    throw new IllegalStateException('[android] version resolution did not converge')
}

def declared = project.dependencies.findAll { it.scope in [null, 'compile', 'runtime', 'test'] }
def mainRoots = declared.findAll { it.scope != 'test' }.collect { [it.groupId, it.artifactId, it.version] }
def testRoots = declared.collect { [it.groupId, it.artifactId, it.version] }
Map mainSel = closure(mainRoots)
Map testSel = closure(testRoots)
mainSel.each { ga, v -> if (testSel[ga] != v) log.warn("[android] $ga: main wants $v, tests get ${testSel[ga]} (one class path is used)") }

// ---------------------------------------------------------------- files, AAR unpacking
File aarRoot = new File(target, 'aars')
def unpack = { File aar, File dir ->
    File stamp = new File(dir, '.stamp')
    if (stamp.exists() && stamp.lastModified() >= aar.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { z ->
        z.entries().each { e ->
            String n = e.name
            if (e.isDirectory()) return
            if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
                (n.startsWith('libs/') && n.endsWith('.jar')) || n.startsWith('res/') || n.startsWith('assets/')) {
                File out = new File(dir, n); out.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
            }
        }
    }
    stamp.text = aar.name
}

def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'; handler.language = 'java'; handler.addedToClasspath = true
def newArtifacts = new LinkedHashSet(project.artifacts.findAll { it.scope in ['provided', 'system'] })
def libs = []   // unpacked AARs: [ga, dir]
def lock = new StringBuilder()
testSel.keySet().sort().each { String ga ->
    String v = testSel[ga]
    def (g, a) = ga.split(':', 2)
    String cls = ''
    if (a.contains('::')) { (a, cls) = a.split('::', 2) }
    def info = cls ? [files: [['jar', cls]], redirect: null] : loadMeta(g, a, v)
    if (info.redirect) return
    String scope = mainSel.containsKey(ga) ? 'compile' : 'test'
    info.files.each { f ->
        String ext = f[0], c = f[1] ?: cls
        File file = fetch(g, a, v, ext, c)
        if (file == null) throw new IllegalStateException("[android] cannot download $g:$a:$ext:$c:$v")
        def jars = []
        if (ext == 'aar') {
            File dir = new File(aarRoot, "$g/$a-$v")
            unpack(file, dir)
            libs << [ga, dir]
            if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
            new File(dir, 'libs').listFiles()?.sort()?.each { jars << it }
        } else if (ext == 'jar') {
            jars << file
        }
        jars.eachWithIndex { File jf, int i ->
            def art = new org.apache.maven.artifact.DefaultArtifact(g, i == 0 ? a : "$a--${jf.name}", v, scope, 'jar', c ?: null, handler)
            art.file = jf; art.resolved = true
            newArtifacts << art
        }
        lock << "$g:$a:$ext${c ? ':' + c : ''}:$v $scope\n"
    }
}
// Maven re-filters project.artifacts from the resolved set before every mojo (by the mojo's scope)
project.resolvedArtifacts = newArtifacts
target.mkdirs()
new File(target, 'android-deps.lock').text = lock.toString()
log.info("[android] ${newArtifacts.size()} class path entries, ${libs.size()} AARs, resolved in ${System.currentTimeMillis() - t0} ms (target/android-deps.lock)")

// ---------------------------------------------------------------- manifest merge (simplified)
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
long t1 = System.currentTimeMillis()
final String ANDROID_NS = 'http://schemas.android.com/apk/res/android'
def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
File out = new File(target, 'android'); out.mkdirs()
File appManifest = new File(base, 'src/main/AndroidManifest.xml')
def doc = dbf.newDocumentBuilder().parse(appManifest)
String appPackage = doc.documentElement.getAttribute('package')
def appEl = doc.documentElement.getElementsByTagName('application').item(0)
def byName = [:]
def kids = { el -> (0..<el.childNodes.length).collect { el.childNodes.item(it) }.findAll { it.nodeType == 1 } }
kids(appEl).each { byName[it.getAttributeNS(ANDROID_NS, 'name')] = it }
def libPackages = new LinkedHashSet()
Set skipComponents = (prop('android.manifest.skip', '') ?: '').tokenize(', ') as Set
libs.each { ga, dir ->
    File mf = new File(dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def ld = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mf.text.replace('${applicationId}', appPackage).getBytes('UTF-8')))
    String pkg = ld.documentElement.getAttribute('package')
    File rtxt = new File(dir, 'R.txt')
    if (pkg && rtxt.exists() && rtxt.length() > 0) libPackages << pkg
    kids(ld.documentElement).findAll { it.localName == 'uses-permission' }.each { up ->
        String n = up.getAttributeNS(ANDROID_NS, 'name')
        if (!kids(doc.documentElement).any { it.localName == 'uses-permission' && it.getAttributeNS(ANDROID_NS, 'name') == n })
            doc.documentElement.insertBefore(doc.importNode(up, true), appEl)
    }
    def la = ld.documentElement.getElementsByTagName('application').item(0)
    if (la == null) return
    kids(la).each { c ->
        String n = c.getAttributeNS(ANDROID_NS, 'name')
        if (n in skipComponents) return
        def existing = byName[n]
        if (existing == null) {
            def imp = doc.importNode(c, true); appEl.appendChild(imp); byName[n] = imp
        } else {   // merge <meta-data> children (androidx.startup's InitializationProvider)
            kids(c).each { m ->
                String mn = m.getAttributeNS(ANDROID_NS, 'name')
                if (!kids(existing).any { it.getAttributeNS(ANDROID_NS, 'name') == mn }) existing.appendChild(doc.importNode(m, true))
            }
        }
    }
}
File mergedManifest = new File(out, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
mergedManifest.withOutputStream { os -> tf.transform(new DOMSource(doc), new StreamResult(os)) }

// ---------------------------------------------------------------- assets + compose resources
File assets = new File(out, 'assets'); assets.deleteDir(); assets.mkdirs()
def copyTree = { File from, File to ->
    if (!from.isDirectory()) return
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        File dst = new File(to, from.toPath().relativize(f.toPath()).toString()); dst.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    }
}
libs.each { ga, dir -> copyTree(new File(dir, 'assets'), assets) }
copyTree(new File(base, 'src/main/assets'), assets)

File composeRes = new File(base, 'src/main/composeResources')
File resGen = new File(target, 'generated-sources/compose-resources')
if (composeRes.isDirectory()) {
    String resPkg = prop('compose.resources.package', "${appPackage}.generated.resources")
    String prefix = "composeResources/$resPkg"
    def strings = [:].withDefault { [] }      // key -> [[qualifiersKotlin, path, offset, size]]
    def drawables = [:].withDefault { [] }
    composeRes.eachDir { d ->
        def parts = d.name.tokenize('-')
        String type = parts[0]
        String q = parts.size() > 1 && parts[1] ==~ /[a-z]{2}/ ? "setOf(LanguageQualifier(\"${parts[1]}\"))" : 'setOf()'
        if (type == 'values') {
            d.eachFileMatch(~/.*\.xml/) { x ->
                def xml = new groovy.xml.XmlSlurper().parse(x)
                String rel = "$prefix/${d.name}/${x.name.replace('.xml', '.commonMain.cvr')}"
                File cvr = new File(assets, rel); cvr.parentFile.mkdirs()
                def bytes = new ByteArrayOutputStream()
                xml.string.each { s ->
                    String key = s.@name.text()
                    String text = s.text().replace("\\'", "'").replace('\\"', '"').replace('\\n', '\n')
                    byte[] line = "string|$key|${text.getBytes('UTF-8').encodeBase64()}".getBytes('UTF-8')
                    strings[key] << [q, rel, bytes.size(), line.length]
                    bytes.write(line); bytes.write(10)
                }
                cvr.bytes = bytes.toByteArray()
            }
        } else if (type == 'drawable') {
            d.eachFile { f ->
                String rel = "$prefix/${d.name}/${f.name}"
                File dst = new File(assets, rel); dst.parentFile.mkdirs(); dst.bytes = f.bytes
                drawables[f.name.replaceFirst(/\.[^.]*$/, '')] << [q, rel, -1, -1]
            }
        }
    }
    def item = { it -> "ResourceItem(${it[0]}, \"${it[1]}\", ${it[2]}, ${it[3]})" }
    def kt = new StringBuilder()
    kt << "@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)\n// generated by tools/android.groovy from src/main/composeResources\npackage $resPkg\n\n"
    kt << "import org.jetbrains.compose.resources.*\n\nobject Res {\n    object string {\n"
    strings.each { k, items -> kt << "        val $k: StringResource = StringResource(\"string:$k\", \"$k\", setOf(${items.collect(item).join(', ')}))\n" }
    kt << "    }\n    object drawable {\n"
    drawables.each { k, items -> kt << "        val $k: DrawableResource = DrawableResource(\"drawable:$k\", setOf(${items.collect(item).join(', ')}))\n" }
    kt << "    }\n}\n"
    File ktFile = new File(resGen, resPkg.replace('.', '/') + '/Res.kt'); ktFile.parentFile.mkdirs(); ktFile.text = kt.toString()
    project.addCompileSourceRoot(resGen.path)
}

// ---------------------------------------------------------------- aapt: R.java + resources apk
File rGen = new File(target, 'generated-sources/r'); rGen.deleteDir(); rGen.mkdirs()
File resFix = new File(out, 'res-fixed')
String frameworkRes = prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')
String aaptExe = prop('android.aapt', 'aapt')
def resDirs = []
File appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) resDirs << appRes
// aapt v1 from Debian only knows the Android 10 (API 29) framework: library res that names newer
// android: resources is rewritten (unknown attrs dropped, unknown colors/dimens replaced).
File fwList = new File(out, 'framework-names.txt')
if (!fwList.exists()) {
    def dump = [aaptExe, 'dump', 'resources', frameworkRes].execute().text
    fwList.text = (dump =~ /spec resource 0x[0-9a-f]+ android:([a-z-]+\/[A-Za-z0-9_.]+)/).collect { it[1] }.join('\n')
}
Set fw = fwList.readLines() as Set
def fixXml = { String s ->
    s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    s = s.replaceAll(/(?m)^[ \t]*<attr name="android:([A-Za-z0-9_]+)"[^>]*\/>[ \t]*\r?\n/) { all, n -> fw.contains("attr/$n".toString()) ? all : '' }
    s = s.replaceAll(/(?s)[ \t]*<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?<\/item>/) { all, n -> fw.contains("attr/$n".toString()) ? all : '' }
    s = s.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> (n in ['name', 'type', 'id'] || fw.contains("attr/$n".toString())) ? all : '' }
    s = s.replaceAll(/[@?]android:(color|dimen|attr|style|drawable|string|integer|bool)\/([A-Za-z0-9_.]+)/) { all, t, n ->
        fw.contains("$t/$n".toString()) ? all : (t == 'color' ? '#ff808080' : t == 'dimen' ? '0dp' : t == 'integer' ? '0' : t == 'bool' ? 'false' : '@null') }
    return s
}
libs.each { ga, dir ->
    File r = new File(dir, 'res')
    if (!r.isDirectory() || !r.list()) return
    File fixed = new File(resFix, dir.parentFile.name + '/' + dir.name)
    File stamp = new File(fixed, '.stamp')
    if (!stamp.exists() || stamp.lastModified() < new File(dir, '.stamp').lastModified()) {
        fixed.deleteDir()
        copyTree(r, fixed)
        fixed.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            String s = f.getText('UTF-8'), s2 = fixXml(s)
            if (s2 != s) f.setText(s2, 'UTF-8')
        }
        stamp.text = 'ok'
    }
    resDirs << fixed
}
File apk = new File(out, 'resources.ap_')
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--ignore-assets', '!.stamp:!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~',
           '-M', mergedManifest.path, '-I', frameworkRes, '-A', assets.path,
           '-J', rGen.path, '-F', apk.path, '--output-text-symbols', out.path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def sout = new StringBuffer(), serr = new StringBuffer()
proc.consumeProcessOutput(sout, serr)
int rc = proc.waitFor()
new File(out, 'aapt.log').text = cmd.join(' ') + '\n' + sout + serr
if (rc != 0) {
    log.error(serr.toString().readLines().take(40).join('\n'))
    throw new IllegalStateException("[android] aapt failed ($rc), see target/android/aapt.log")
}
// library R classes: only the symbols of each library's R.txt, with the ids of the merged table (as AGP does)
Map merged = [:]
new File(out, 'R.txt').eachLine { l -> def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/; if (m) merged["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]] }
def missingSyms = []
libs.each { ga, dir ->
    File rtxt = new File(dir, 'R.txt'), mf = new File(dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || rtxt.length() == 0 || !mf.exists()) return
    String pkg = (mf.text =~ /package="([^"]+)"/)[0][1]
    if (pkg == appPackage) return
    File rj = new File(rGen, pkg.replace('.', '/') + '/R.java')
    if (rj.exists()) return
    def byType = [:].withDefault { [] }
    rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        String type = m[0][2], name = m[0][3]
        def v = merged["$type $name".toString()]
        if (v == null && name.contains('_android_')) v = merged["$type ${name.replace('_android_', '_')}".toString()]  // e.g. ColorStateListItem_android_lStar -> _lStar
        if (v == null) { missingSyms << "${pkg}.R.${type}.${name}"; return }
        byType[type] << "        public static ${v[0]} $name = ${v[1]};"
    }
    rj.parentFile.mkdirs()
    rj.text = "package $pkg;\n\npublic final class R {\n" + byType.collect { t, fs -> "    public static final class $t {\n${fs.join('\n')}\n    }\n" }.join() + "}\n"
}
if (missingSyms) log.warn("[android] R symbols missing from the merged resources: $missingSyms")
project.addCompileSourceRoot(rGen.path)

// ---------------------------------------------------------------- Robolectric build-system properties
File tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
log.info("[android] manifest + ${resDirs.size()} res dirs -> ${apk.name}, R for ${libPackages.size() + 1} packages, in ${System.currentTimeMillis() - t1} ms")
