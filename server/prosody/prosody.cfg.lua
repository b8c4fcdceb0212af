-- Prosody (Debian's package) for the app's chat: XMPP on 127.0.0.1:5222, virtual host
-- AppConfig.serverHost. tools/prosody.sh runs it as the current user; accounts, offline messages,
-- pid and log go to target/prosody. The client (SmackService) connects with security mode
-- disabled and logs in with SASL, so no TLS is offered or required.
-- Accounts: prosodyctl --config server/prosody/prosody.cfg.lua register <user> im.example <password>

local data = (CFG_CONFIGDIR or ".") .. "/../../target/prosody"
run_as_root = true
data_path = data
pidfile = data .. "/prosody.pid"
log = { info = data .. "/prosody.log" }
certificates = "." -- none here: no TLS

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
modules_disabled = { "s2s", "s2s_auth_certs", "tls" }

authentication = "internal_hashed"
storage = "internal"
allow_registration = false
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "im.example"
