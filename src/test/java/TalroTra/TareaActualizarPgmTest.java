/*
 * Runs TareaActualizarPgm against a local HTTP server that serves actualizarPgm.txt and the files
 * it lists from a temporary folder. A second thread plays the user: it answers every dialog with
 * yes and records its message. Each test then compares the messages and the downloaded files with
 * the case set up: same version, older server, newer with downloads, newer but not reachable, and
 * no server. The downloads land in the working directory, so limpiar deletes them and clears the
 * URL property after each test.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** La búsqueda de una versión nueva, contra un servidor HTTP de esta máquina. */
class TareaActualizarPgmTest {

    /**
     * Names of the files a new version downloads into the working directory.
     */
    private static final String[] DESCARGAS = {"prueba-actualizacion-1.txt", "prueba-actualizacion-2.txt"};

    @TempDir
    File servidor;

    private HttpServer http;
    private final List<String> mensajes = new CopyOnWriteArrayList<>();
    /**
     * Set by the salir action that actualizar puts in place of the real one.
     */
    private final AtomicBoolean salir = new AtomicBoolean();

    /**
     * Stops the server, unsets the URL property and deletes the downloads from the working
     * directory, so no test sees files left by another.
     */
    @AfterEach
    void limpiar() {
        if (http != null) {
            http.stop(0);
        }
        System.clearProperty("talrotra.urlActualizaciones");
        for (String archivo : DESCARGAS) {
            new File(archivo).delete();
        }
    }

    /** Sirve la carpeta del servidor en esta máquina y apunta el programa a ella. */
    private void servir(String... actualizarPgm) throws Exception {
        // As these cases use it, the first line is a version the running one must reach to update,
        // the second is the server's version, and the rest are files to download.
        Pruebas.escribir(new File(servidor, "actualizarPgm.txt"), actualizarPgm);
        // Port 0 lets the system pick a free port, read back when building the URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", intercambio -> {
            // The request path minus its leading slash names a file in the server folder.
            File archivo = new File(servidor, intercambio.getRequestURI().getPath().substring(1));
            byte[] contenido = archivo.isFile() ? Files.readAllBytes(archivo.toPath()) : new byte[0];
            // A missing file gets 404 with length -1, meaning no body; an existing one gets 200
            // with its exact length.
            intercambio.sendResponseHeaders(archivo.isFile() ? 200 : 404, archivo.isFile() ? contenido.length : -1);
            intercambio.getResponseBody().write(contenido);
            intercambio.close();
        });
        http.start();
        // The program reads the server address from this property.
        System.setProperty("talrotra.urlActualizaciones", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** Busca una versión nueva como la acción, contestando "Sí" / "Aceptar" a cada diálogo como un usuario. */
    private void actualizar() throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.crearAplicacion();
        // The replacement only records the call, so the update does not close the JVM running the
        // tests.
        aplicacion.addAccion("salir", () -> salir.set(true));
        AtomicBoolean fin = new AtomicBoolean();
        // Identity set, so each option pane is recorded and answered once even though polling
        // finds it many times while it is showing.
        Set<JOptionPane> vistos = Collections.newSetFromMap(new IdentityHashMap<>());
        // Polls every 20 ms for showing dialogs; the answer is set on the event thread, which
        // closes the modal dialog and lets the task go on.
        Thread usuario = new Thread(() -> {
            while (!fin.get()) {
                for (Window ventana : Window.getWindows()) {
                    if (ventana instanceof JDialog && ventana.isShowing()) {
                        for (JOptionPane dialogo : Pruebas.buscar(((JDialog) ventana).getContentPane(), JOptionPane.class)) {
                            if (vistos.add(dialogo)) {
                                mensajes.add(String.valueOf(dialogo.getMessage()));
                                SwingUtilities.invokeLater(() -> dialogo.setValue(JOptionPane.YES_OPTION));
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        usuario.start();
        // Waits at most 20 seconds for the update thread to finish.
        aplicacion.ejecutarTarea(new TareaActualizarPgm(aplicacion)).join(20000);
        fin.set(true);
        // Stops the user thread only after the task is done, so no late dialog goes unanswered.
        usuario.join();
        // The update must not leave actualizarPgm.txt in the working directory.
        assertFalse(new File("actualizarPgm.txt").exists());
    }

    @Test
    void laMismaVersion() throws Exception {
        // Both versions are written with Float.toString, matching how the constant prints.
        servir("0.5", Float.toString(AplicacionTalroTra.VERSION));
        actualizar();
        assertEquals(List.of("TalroTra ya está en su última versión."), mensajes);
    }

    @Test
    void unaVersionMasAntiguaEnElServidor() throws Exception {
        // The server offers VERSION - 0.5.
        servir("0.1", Float.toString(AplicacionTalroTra.VERSION - 0.5f));
        actualizar();
        assertEquals(List.of("Esta versión de TalroTra es más reciente que la del servidor."), mensajes);
    }

    @Test
    void unaVersionNuevaDescargaSusArchivos() throws Exception {
        servir("0.5", Float.toString(AplicacionTalroTra.VERSION + 1), DESCARGAS[0], DESCARGAS[1]);
        for (String archivo : DESCARGAS) {
            Pruebas.escribir(new File(servidor, archivo), "contenido de " + archivo);
        }
        actualizar();
        assertEquals(List.of("Hay una versión nueva de TalroTra. ¿Desea actualizar el programa?",
                "TalroTra se ha actualizado; vuelva a arrancar el programa."), mensajes);
        for (String archivo : DESCARGAS) {
            assertEquals(List.of("contenido de " + archivo), Files.readAllLines(new File(archivo).toPath()));
        }
        // After a successful update the task runs the salir action.
        assertTrue(salir.get());
    }

    @Test
    void unaVersionNuevaQueEstaNoPuedeAlcanzar() throws Exception {
        float nueva = AplicacionTalroTra.VERSION + 2;
        servir(Float.toString(AplicacionTalroTra.VERSION + 1), Float.toString(nueva), DESCARGAS[0]);
        actualizar();
        assertEquals(List.of("Esta versión de TalroTra no se puede actualizar; descargue e instale la versión " + nueva), mensajes);
        // When the update is refused, none of the listed files is downloaded.
        assertFalse(new File(DESCARGAS[0]).exists());
    }

    @Test
    void sinServidor() throws Exception {
        servir("0.5", "1.0");
        // The server stops after the property points to it, so the connection fails.
        http.stop(0);
        http = null;
        actualizar();
        assertEquals(List.of("No se pudo conectar con el servidor de actualizaciones."), mensajes);
    }
}
