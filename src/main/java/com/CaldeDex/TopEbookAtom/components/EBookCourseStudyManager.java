package com.CaldeDex.TopEbookAtom.components;

import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ActionAtom;

import java.util.ArrayList;

/**
 * Step-by-step study of an e-book page: the atoms hidden when the form loads are the steps, in
 * form order, and each course-study action shows the next step with its emphasis animation.
 */
public class EBookCourseStudyManager {
	private static EBookCourseStudyManager s_Instance = null;
	private final ArrayList<Atom> m_alStepAtoms = new ArrayList<>();
	private int m_nNextStep = 0;

	public static EBookCourseStudyManager Instance() {
		if (s_Instance == null)
			s_Instance = new EBookCourseStudyManager();
		return s_Instance;
	}

	public void FormLoad(ArrayList<Atom> alAtoms) {
		m_alStepAtoms.clear();
		m_nNextStep = 0;
		if (alAtoms == null)
			return;
		for (Atom atom : alAtoms) {
			if (atom != null && !(atom instanceof ActionAtom) && atom.getAttrib() != null && atom.getAttrib().isHidden())
				m_alStepAtoms.add(atom);
		}
	}

	public void ExecuteCourseStudy(ActionAtom actionAtom) {
		if (m_nNextStep >= m_alStepAtoms.size())
			return;
		Atom step = m_alStepAtoms.get(m_nNextStep++);
		step.CourseStudyVisible(step, true);
	}
}
