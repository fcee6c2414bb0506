/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Diálogo con un mensaje, una barra de progreso y un botón que lo cierra.
 */
public class JeDialogoProgreso extends JDialog {

    private final JProgressBar barra;

    public JeDialogoProgreso(Frame padre, String titulo, Icon icono, String textoBoton, String mensaje, int minimo, int maximo) {
        super(padre, titulo, false);
        barra = new JProgressBar(minimo, maximo);
        barra.setStringPainted(true);
        JButton boton = new JButton(textoBoton);
        boton.addActionListener(e -> setVisible(false));
        add(new JLabel(mensaje, icono, JLabel.LEFT), BorderLayout.NORTH);
        add(barra, BorderLayout.CENTER);
        add(boton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(padre);
    }

    public void setValor(int valor) {
        SwingUtilities.invokeLater(() -> barra.setValue(valor));
    }
}
