// Copies src/main/java into target/filtered-java, leaving out the files that do not compile yet:
// those listed in android/excluded-sources.txt (paths below src/main/java/com/rennerel/dietplans,
// '*' within a name, '**' across folders). The list shrinks as files come into the build.
def base = project.basedir
def root = 'src/main/java/com/rennerel/dietplans/'
def patterns = new File(base, 'android/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def regex = patterns.collect { p ->
    java.util.regex.Pattern.compile(p.split(/\*\*/, -1).collect { it.split(/\*/, -1).collect { java.util.regex.Pattern.quote(it) }.join('[^/]*') }.join('.*'))
}
def src = new File(base, 'src/main/java')
def out = new File(project.build.directory, 'filtered-java')
out.deleteDir()
def kept = 0, left = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    def inApp = rel.startsWith(root.substring('src/main/java/'.length()))
    def name = inApp ? rel.substring(root.length() - 'src/main/java/'.length()) : rel
    if (inApp && regex.any { it.matcher(name).matches() }) { left++; return }
    def t = new File(out, rel)
    t.parentFile.mkdirs()
    t.bytes = f.bytes
    kept++
}
log.info("sources: ${kept} files in the build, ${left} left out by android/excluded-sources.txt")
