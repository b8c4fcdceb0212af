#!/usr/bin/env python3
"""Whole-tree compile: compiles every Java file of the project, out-of-build files included,
with the build's class path, and prints the errors left, counted by kind and by file.

  python3 tools/whole-tree.py               report (runs `mvn generate-sources` first)
  python3 tools/whole-tree.py --symbols     also count the missing symbols by name
  python3 tools/whole-tree.py --files       also list each error line
  python3 tools/whole-tree.py --update-pom  recompute the out-of-build list in pom.xml: the
                                            first-commit files that do not compile, found by
                                            dropping failing files until the rest compiles
"""
import collections, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
ROOTS = [SRC, os.path.join(ROOT, 'stubs'), os.path.join(ROOT, 'target', 'generated-sources', 'r')]
BEGIN = '<!-- out-of-build: '
END = '<!-- end out-of-build -->'
ERR = re.compile(r'^(/[^:]+\.java):(\d+): error: (.*)$')


def classpath():
    out = os.path.join(ROOT, 'target', 'classpath.txt')
    subprocess.run(['mvn', '-q', '-B', 'generate-sources', 'dependency:build-classpath',
                    '-Dmdep.includeScope=compile', '-Dmdep.outputFile=' + out],
                   cwd=ROOT, check=True)
    with open(out) as f:
        jars = [p for p in f.read().strip().split(os.pathsep) if p.endswith('.jar')]
    return os.pathsep.join([os.path.join(ROOT, 'target', 'classes')] + jars)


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
            f.write('\n'.join(files))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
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


def report(errors, symbols, each):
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
        new = {f for f in bad if f in first}
        if bad - first:
            print('files outside the first commit fail to compile:', file=sys.stderr)
            report([e for e in errors if e[0] not in first], False, True)
            sys.exit(1)
        out |= new
        print(f'{len(out)} files out', file=sys.stderr)
    pom = os.path.join(ROOT, 'pom.xml')
    with open(pom) as f:
        text = f.read()
    start = text.index(BEGIN)
    start = text.index('\n', start) + 1
    stop = text.index(END)
    indent = ' ' * 12
    lines = ''.join(f'{indent}<exclude>{os.path.relpath(p, SRC)}</exclude>\n' for p in sorted(out))
    with open(pom, 'w') as f:
        f.write(text[:start] + lines + indent + text[stop:])
    print(f'{len(out)} first-commit files out of the build')


def main():
    cp = classpath()
    if '--update-pom' in sys.argv:
        update_pom(cp)
    else:
        report(compile_all(sources(), cp), '--symbols' in sys.argv, '--files' in sys.argv)


if __name__ == '__main__':
    main()
