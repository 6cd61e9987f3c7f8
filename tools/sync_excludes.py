#!/usr/bin/env python3
"""Recomputes the compile scope: compiles src/main/java (with stubs/src) with javac, leaves out every
file that does not compile until the rest does, then writes that list into pom.xml's <excludes> and
the README's left-out list. Usage: python3 tools/sync_excludes.py [--show PREFIX ...]
--show prints the first compile errors of the files under each PREFIX (paths as in src/main/java)."""
import collections, os, re, subprocess, sys, tempfile

top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(top)
show = sys.argv[sys.argv.index('--show') + 1:] if '--show' in sys.argv else []
cpfile = os.path.join(tempfile.gettempdir(), 'sanguo-cp.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True)
cp = open(cpfile).read().strip()
roots = [r for r in ('src/main/java', 'stubs/src') if os.path.isdir(r)]
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
out = tempfile.mkdtemp()
excl, first = set(), {}
while True:
    lst = os.path.join(out, 'files.txt')
    open(lst, 'w').write('\n'.join(f for f in files if f not in excl))
    r = subprocess.run(['javac', '-d', out, '-encoding', 'UTF-8', '-cp', cp, '-Xmaxerrs', '100000', '-proc:none',
                        '-nowarn', '@' + lst], capture_output=True, text=True)
    errs = re.split(r'\n(?=\S+\.java:\d+: error)', r.stderr)
    bad = set()
    for e in errs:
        m = re.match(r'(\S+\.java):\d+: error', e)
        if m:
            bad.add(m.group(1))
            first.setdefault(m.group(1), []).append(e.strip())
    print('compiling %d files, %d with errors' % (len(files) - len(excl), len(bad)), file=sys.stderr)
    if not bad:
        break
    excl |= bad
main = sorted(f[len('src/main/java/'):] for f in excl if f.startswith('src/main/java/'))
stubs = sorted(f for f in excl if f.startswith('stubs/'))
if stubs:
    print('stubs that do not compile:', *stubs, sep='\n  ')
byd = collections.defaultdict(list)
for f in main:
    byd[os.path.dirname(f)].append(f)
lines = []
for d in sorted(byd):
    n = len([x for x in os.listdir('src/main/java/' + d) if x.endswith('.java')])
    if len(byd[d]) == n:
        lines.append('            <exclude>%s/*.java</exclude>' % d)
    else:
        lines += ['            <exclude>%s</exclude>' % f for f in byd[d]]
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
tmp = 'pom.xml.%d' % os.getpid()
open(tmp, 'w').write(pom)
os.replace(tmp, 'pom.xml')
count = collections.Counter('/'.join(f.split('/')[:-1][:5]) for f in main)
body = '\n'.join('- `%s`: %d' % kv for kv in sorted(count.items()))
readme = open('README.md').read()
readme = re.sub(r'(<!-- left-out -->\n).*?(<!-- /left-out -->)', lambda m: m.group(1) + body + ('\n' if body else '') + m.group(2), readme, flags=re.S)
tmp = 'README.md.%d' % os.getpid()
open(tmp, 'w').write(readme)
os.replace(tmp, 'README.md')
print('%d files left out' % len(main))
for p in show:
    for f in sorted(first):
        if f.startswith('src/main/java/' + p) or f.startswith(p):
            print('\n'.join(first[f][:3]))
