package TalroTra;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeDialogoProgreso;
import jEner.gui.JeUtil;
import jEner.nucleo.JeTarea;

import java.io.File;

/**
 * Actualizar una nueva versión del programa desde Internet
 *
 */
public class TareaActualizarPgm extends JeTarea {

    AplicacionTalroTra aplicacion;

    public TareaActualizarPgm(AplicacionTalroTra aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void ejecutar() {


        try {


            //MENSAJE DE ESTADO
            notificarOyentes("mensaje", aplicacion.getRecurso("msgEstado_actualizandoPgm"));




            //DESCARGAR DEL HTTPS actualizarPgm.txt
            String urlRaiz = System.getProperty("talrotra.urlActualizaciones", "https://actualizaciones.example/CALENER/TalroTra/ACT_PGM/");
            // The root URL comes from the talrotra.urlActualizaciones system property when it is
            // set. The list is saved as actualizarPgm.txt in the working directory and deleted
            // again once a decision is reached.
            JeUtil.descargarArchivo(urlRaiz + "actualizarPgm.txt", "actualizarPgm.txt");



            File fileActualizar = new File("actualizarPgm.txt");
            JeArchivoTxt actualizar = new JeArchivoTxt(fileActualizar);
            actualizar.cargarTxt();

            // A non-numeric line makes parseFloat throw, which lands in the catch and is reported
            // as a connection error.
            float versionMinActualizable = Float.parseFloat(actualizar.getLinea(0));
            float versionPgmHttp = Float.parseFloat(actualizar.getLinea(1));



            if (versionPgmHttp == AplicacionTalroTra.VERSION) {
                JeUtil.mostrarMensajeInfo(aplicacion, aplicacion.getRecurso("msgInfo_PgmYaActualizado"));
                fileActualizar.delete();
                return;
            }


            if (versionPgmHttp > AplicacionTalroTra.VERSION) {

                // A newer version is refused when the running version is below
                // versionMinActualizable; for example, a minimum of 2.0 with 1.5 running shows the
                // message followed by the newer version number.
                if (versionMinActualizable > AplicacionTalroTra.VERSION) {
                    JeUtil.mostrarMensajeInfo(aplicacion, aplicacion.getRecurso("msgInfo_PgmNoActualizable") + versionPgmHttp);
                    fileActualizar.delete();
                    return;
                }


                //PREGUNTAR DESEA ACTUALIZAR
                int seActualiza = JeUtil.mostrarMensajeConf(aplicacion,
                        aplicacion.getRecurso("msgConf_DeseaActulizarPgm"),
                        2);

                // A return of 1 stops without downloading; 0 proceeds to download.
                if (seActualiza == 1) {
                    fileActualizar.delete();
                    return;
                }

                if (seActualiza == 0) {

                    //DESCARGAR NUEVOS ARHIVOS
                    JeDialogoProgreso dialogo = new JeDialogoProgreso(aplicacion.getFrame(),
                            aplicacion.getRecurso("diaAct_Titulo"), aplicacion.getIcono(),
                            aplicacion.getRecurso("diaAct_Boton"), aplicacion.getRecurso("diaAct_Mensaje"),
                            2, actualizar.getNumeroLineas());
                    dialogo.setVisible(true);

                    try {
                        // Lines from index 2 onward are file paths. The progress dialog spans 2 to
                        // the line count, so the bar shows the index of the file being fetched.
                        for (int i = 2; i < actualizar.getNumeroLineas(); i++) {
                            String archivoADescargar = actualizar.getLinea(i);
                            dialogo.setValor(i);
                            JeUtil.descargarArchivo(urlRaiz + archivoADescargar, archivoADescargar);
                        }
                    } finally {
                        // Hides the dialog even when a download throws; the exception then reaches
                        // the outer catch, and salir is not run.
                        dialogo.setVisible(false);
                    }


                    JeUtil.mostrarMensajeInfo(aplicacion, aplicacion.getRecurso("msgInfo_ArrancarDeNuevo"));

                    fileActualizar.delete();
                    // Runs only after every listed file has been downloaded and the restart
                    // message has been shown.
                    aplicacion.getAccion("salir").ejecutar();
                }



            } else if (versionPgmHttp < AplicacionTalroTra.VERSION) {
                JeUtil.mostrarMensajeInfo(aplicacion, aplicacion.getRecurso("msgInfo_PgmMasReciente"));
                fileActualizar.delete();
                return;
            }




        } catch (Exception ex) {
            JeUtil.mostrarMensajeError(aplicacion, aplicacion.getRecurso("msgError_conectandoInternet"));
        }
    }
}
