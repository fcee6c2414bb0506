/*
 * Panel with a row of three buttons above a scroll pane, which shows a table supplied later
 * through addTabla. The buttons get their behaviour from actions registered in the application
 * under importarProyecto, crearCompAdicional and eliminarCompAdicional, so the panel handles no
 * events itself.
 */
package TalroTra;

import jEner.gui.JeTabla;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class PanelComponentesAdicionales extends JPanel {

    private JButton btnEliminar;
    private JButton btnImportar;
    private JButton btnNuevo;
    private JScrollPane scrlTabla;
    private AplicacionTalroTra aplicacion;

    /**
     * initComponents must run first because it creates the buttons. setAction then reconfigures
     * each button from its action, including its text, so the labels set in initComponents are
     * replaced by the action's name.
     */
    public PanelComponentesAdicionales(AplicacionTalroTra aplica) {
        aplicacion = aplica;
        initComponents();

        btnImportar.setAction(aplica.getAccion("importarProyecto").getAction());
        btnNuevo.setAction(aplica.getAccion("crearCompAdicional").getAction());
        btnEliminar.setAction(aplica.getAccion("eliminarCompAdicional").getAction());
    }

    /**
     * Replaces the scroll pane's current view with the given table; calling it again swaps one
     * table for another.
     */
    public void addTabla(JeTabla tabla) {
        scrlTabla.setViewportView(tabla);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        scrlTabla = new JScrollPane();
        btnNuevo = new JButton();
        btnEliminar = new JButton();
        btnImportar = new JButton();

        btnNuevo.setText("Nuevo");

        btnEliminar.setText("Eliminar");

        btnImportar.setText("importar");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the buttons sit left to right with related spacing, and the table spans
        // the full width, preferring 726 pixels and growing without bound.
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
                .addComponent(btnImportar))
                .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE))
                .addContainerGap())
                );
        // Vertically, the buttons share a baseline after a fixed 17-pixel top gap, and the table
        // below grows from its preferred height of 248 with the panel.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnNuevo)
                .addComponent(btnEliminar)
                .addComponent(btnImportar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
                );
    }// </editor-fold>
}
