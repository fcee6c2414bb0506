/*
 * Builds a panel with three buttons above a scroll pane for a table, and binds each button to an
 * action fetched by name from the application, so what the buttons do lives outside this class.
 * The constructor lays out the widgets before binding the actions, and the table appears only once
 * addTabla is called.
 */
package TalroTra;

import jEner.gui.JeTabla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class PanelDatosHorarios extends JPanel {
    private AplicacionTalroTra aplicacion;

    public PanelDatosHorarios(AplicacionTalroTra aplica) {
        aplicacion = aplica;
        initComponents();
        // initComponents must run before these lines, as the buttons are null until it creates
        // them; setAction takes the action's name and enabled state, which can replace the texts
        // set in initComponents.
        btnNuevo.setAction(aplica.getAccion("crearDatoHorario").getAction());
        btnEliminar.setAction(aplica.getAccion("eliminarDatoHorario").getAction());
        btnEscribirCsv.setAction(aplica.getAccion("escribirDatosHorarios").getAction());
    }


    public void addTabla(JeTabla tabla) {
        // setViewportView replaces any earlier view, so a second call swaps the table instead of
        // adding another.
        scrlTabla.setViewportView(tabla);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        scrlTabla = new JScrollPane();
        btnNuevo = new JButton();
        btnEliminar = new JButton();
        btnEscribirCsv = new JButton();

        btnNuevo.setText("Nuevo");

        btnEliminar.setText("Eliminar");

        btnEscribirCsv.setText("EscribirCsv");
        // This listener stays attached after the constructor's setAction, since setAction adds the
        // action as a further listener without removing others, so both run on each click.
        btnEscribirCsv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEscribirCsvActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // 726 and 248 are preferred sizes; with Short.MAX_VALUE as maximum the table takes all
        // extra room while the button row keeps its own size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnNuevo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEliminar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEscribirCsv))
                    .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE))
                .addContainerGap())
        );
        // A fixed 17-pixel gap, not a container gap, sets the space above the buttons, so it does
        // not follow the look and feel's default margin.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNuevo)
                    .addComponent(btnEliminar)
                    .addComponent(btnEscribirCsv))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    private void btnEscribirCsvActionPerformed(ActionEvent evt) {
    }

    // Variables declaration
    private JButton btnEliminar;
    private JButton btnEscribirCsv;
    private JButton btnNuevo;
    private JScrollPane scrlTabla;
    // End of variables declaration
}
