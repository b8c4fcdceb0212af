#!/usr/bin/env bash
# Debian's prosody for the app's chat, run as the current user with server/prosody/prosody.cfg.lua;
# data (accounts, offline messages), pid and log under target/prosody.
#   tools/prosody.sh start|stop
#   tools/prosody.sh register <user> <password>   creates an XMPP account (server up or not)
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
cfg="$root/server/prosody/prosody.cfg.lua"
pidfile="$root/target/prosody/prosody.pid"
running() { [ -s "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; }
mkdir -p "$root/target/prosody"
case "${1:-}" in
  start)
    running && exit 0
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
      echo "127.0.0.1:5222 is taken by another server (the system's prosody? service prosody stop)" >&2; exit 1
    fi
    prosody --config "$cfg" -D
    for _ in $(seq 50); do
      (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
      sleep 0.2
    done
    echo "prosody did not open 127.0.0.1:5222; see target/prosody/prosody.log" >&2; exit 1 ;;
  stop)
    running || exit 0
    pid="$(cat "$pidfile")"; kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || exit 0; sleep 0.2; done
    echo "prosody ($pid) did not stop" >&2; exit 1 ;;
  register)
    [ -n "${2:-}" ] && [ -n "${3:-}" ] || { echo "usage: $0 register <user> <password>" >&2; exit 2; }
    prosodyctl --config "$cfg" register "$2" im.example "$3" ;;
  *)
    echo "usage: $0 start|stop|register <user> <password>" >&2; exit 2 ;;
esac
