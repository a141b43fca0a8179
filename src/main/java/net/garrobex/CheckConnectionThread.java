package net.garrobex;

class CheckConnectionThread extends Thread {
    final ConnectionManager manager;

    CheckConnectionThread(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        // The session is read at run time and may have been replaced.
        // A disconnect before this runs leaves no session to connect.
        ClientSession session = manager.session;
        if (session != null) {
            session.connect();
        }
    }
}
