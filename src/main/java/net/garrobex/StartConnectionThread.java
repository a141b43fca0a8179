package net.garrobex;

class StartConnectionThread  extends Thread {
    final ConnectionManager manager;

    StartConnectionThread(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        // The session is read when the thread runs, so it may be a newer one than at start.
        // A disconnect before this runs leaves no session to connect.
        ClientSession session = manager.session;
        if (session != null) {
            session.connect();
        }
    }
}
