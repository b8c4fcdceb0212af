#!/usr/bin/env python3
"""Whole-tree compile: compiles every Java file of the project, out-of-build files included,
with the build's class path, and prints the errors left, counted by kind and by file.

  python3 tools/whole-tree.py               report (runs `mvn generate-sources` first)
  python3 tools/whole-tree.py --symbols     also count the missing symbols by name
  python3 tools/whole-tree.py --files       also list each error line
  python3 tools/whole-tree.py --under DIR   report only the files under DIR (a path or a part of one)
  python3 tools/whole-tree.py --update-pom  recompute the out-of-build list in pom.xml: the files
                                            that do not compile, found by dropping failing files
                                            until the rest compiles
It writes R with aapt into a folder of its own, so that several runs can go on at once; the
class path comes from Maven (run again when pom.xml changes).
"""
import collections, fcntl, os, re, shutil, signal, subprocess, sys, tempfile

signal.signal(signal.SIGPIPE, signal.SIG_DFL)

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
TARGET = os.path.join(ROOT, 'target')
ROOTS = [SRC, os.path.join(ROOT, 'stubs')]
BEGIN = '<!-- out-of-build: '
END = '<!-- end out-of-build -->'
ERR = re.compile(r'^(/[^:]+\.java):(\d+): error: (.*)$')


def classpath():
    out = os.path.join(TARGET, 'classpath.txt')
    os.makedirs(TARGET, exist_ok=True)
    with open(os.path.join(TARGET, '.whole-tree.lock'), 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(os.path.join(ROOT, 'pom.xml')):
            subprocess.run(['mvn', '-q', '-B', 'generate-sources', 'dependency:build-classpath',
                            '-Dmdep.includeScope=compile', '-Dmdep.outputFile=' + out], cwd=ROOT, check=True)
    with open(out) as f:
        jars = [p for p in f.read().strip().split(os.pathsep) if p.endswith('.jar')]
    aars = os.path.join(TARGET, 'aars')
    for d in sorted(os.listdir(aars)):
        if d != 'monitor':
            libs = os.path.join(aars, d, 'libs')
            jars += [os.path.join(aars, d, 'classes.jar')] + [os.path.join(libs, j) for j in
                                                              (os.listdir(libs) if os.path.isdir(libs) else [])]
    return os.pathsep.join(jars)


def generate_r(gen):
    """R for the app, its lib package and appcompat, from the resources as they stand now."""
    os.makedirs(gen, exist_ok=True)
    extra = ['cn.lansatia.hichat_lib', 'android.support.v7.appcompat']
    res = ['-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in sorted(os.listdir(os.path.join(TARGET, 'aars'))):
        if os.path.isdir(os.path.join(TARGET, 'aars', d, 'res')) and os.listdir(os.path.join(TARGET, 'aars', d, 'res')):
            res += ['-S', os.path.join(TARGET, 'aars', d, 'res')]
            if d == 'ultra-ptr':
                extra.append('in.srain.cube.views.ptr')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    r = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
                        '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')] + res
                       + (['-A', assets] if os.path.isdir(assets) else [])
                       + ['-I', '/usr/share/android-framework-res/framework-res.apk',
                          '--extra-packages', ':'.join(extra)], capture_output=True, text=True)
    if r.returncode:
        print('aapt failed: the resources do not build\n' + r.stderr, file=sys.stderr)
        sys.exit(1)
    files = []
    for d, _, names in os.walk(gen):
        files += [os.path.join(d, n) for n in names if n.endswith('.java')]
    return files


def sources():
    files = []
    for top in ROOTS:
        for d, _, names in os.walk(top):
            files += [os.path.join(d, n) for n in names if n.endswith('.java') and not n.startswith('R$')]
    return sorted(files)


def compile_all(files, cp):
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'files.txt')
        with open(args, 'w') as f:
            f.write('\n'.join(files + generate_r(os.path.join(out, 'r'))))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000',
                            '-d', out, '-cp', cp, '@' + args], capture_output=True, text=True)
    lines = r.stdout.splitlines() + r.stderr.splitlines()
    errors = []
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if m:
            detail = ''
            for nxt in lines[i + 1:i + 4]:
                if nxt.strip().startswith(('symbol:', 'location:')):
                    detail += ' ' + nxt.strip()
            errors.append((m.group(1), int(m.group(2)), m.group(3), detail))
    return errors


def kind(msg):
    return re.sub(r"'[^']*'|\b[\w.$]+\.[\w.$]+\b", 'X', msg)[:90]


def report(errors, symbols, each, under=None):
    if under:
        errors = [e for e in errors if under in os.path.relpath(e[0], ROOT)]
    byfile = collections.Counter(os.path.relpath(e[0], ROOT) for e in errors)
    bykind = collections.Counter(kind(e[2]) for e in errors)
    print(f'{len(errors)} errors in {len(byfile)} files')
    print('\n== by kind')
    for k, n in bykind.most_common():
        print(f'{n:7}  {k}')
    print('\n== by file')
    for k, n in byfile.most_common():
        print(f'{n:7}  {k}')
    if symbols:
        print('\n== missing symbols')
        syms = collections.Counter()
        for e in errors:
            m = re.search(r'symbol: +(\w+ [\w.$]+)', e[3])
            if m:
                loc = re.search(r'location: +\w+ ([\w.$]+)', e[3])
                syms[m.group(1) + (' in ' + loc.group(1) if loc and not m.group(1).startswith('class') else '')] += 1
            elif 'does not exist' in e[2]:
                syms[e[2]] += 1
        for k, n in syms.most_common():
            print(f'{n:7}  {k}')
    if each:
        print('\n== errors')
        for e in errors:
            print(f'{os.path.relpath(e[0], ROOT)}:{e[1]}: {e[2]}{e[3]}')


def first_commit_files():
    first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, check=True,
                           capture_output=True, text=True).stdout.split()[-1]
    names = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], cwd=ROOT, check=True,
                           capture_output=True, text=True).stdout.split('\n')
    return {os.path.join(ROOT, n) for n in names if n.endswith('.java')}


def update_pom(cp):
    files = sources()
    first = first_commit_files()
    out = set()
    while True:
        errors = compile_all([f for f in files if f not in out], cp)
        bad = {e[0] for e in errors}
        if not bad:
            break
        out |= bad
        print(f'{len(out)} files out', file=sys.stderr)
    new = sorted(os.path.relpath(p, ROOT) for p in out if p not in first)
    if new:
        print('files added since the first commit that are out too:\n  ' + '\n  '.join(new))
    pom = os.path.join(ROOT, 'pom.xml')
    with open(pom) as f:
        text = f.read()
    start = text.index(BEGIN)
    start = text.index('\n', start) + 1
    stop = text.index(END)
    indent = ' ' * 12
    rel = lambda p: os.path.relpath(p, SRC if p.startswith(SRC + os.sep) else os.path.join(ROOT, 'stubs'))
    lines = ''.join(f'{indent}<exclude>{rel(p)}</exclude>\n' for p in sorted(out, key=rel))
    with open(pom, 'w') as f:
        f.write(text[:start] + lines + indent + text[stop:])
    print(f'{len(out)} files out of the build ({len(out) - len(new)} of the first commit)')


def main():
    cp = classpath()
    if '--update-pom' in sys.argv:
        update_pom(cp)
    else:
        under = sys.argv[sys.argv.index('--under') + 1] if '--under' in sys.argv else None
        report(compile_all(sources(), cp), '--symbols' in sys.argv, '--files' in sys.argv, under)


if __name__ == '__main__':
    main()
